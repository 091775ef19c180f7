/*
 * Checks that observeOrderInfo returns an empty state, then copies each order-info value into the
 * popup together with the given number while the owner activity lives, and stops once the owner is
 * destroyed.
 */
package app.shoppingcart.quickcheckout

import androidx.activity.ComponentActivity
import androidx.lifecycle.MutableLiveData
import com.torlanix.module.shoppingcart.ui.quickcheckout.QuickCheckoutOrderInfoPopup
import com.torlanix.module.shoppingcart.ui.quickcheckout.QuickCheckoutOrderInfoState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QuickCheckoutPopupBinderTest {
    @Test
    fun orderInfoReachesThePopupWhileItsOwnerLives() {
        val owner = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val popup = QuickCheckoutOrderInfoPopup()
        val orderInfo = MutableLiveData<Any>()
        assertEquals(QuickCheckoutOrderInfoState(), QuickCheckoutPopupBinder.observeOrderInfo(popup, 2, orderInfo, owner.get()))
        orderInfo.value = "order A"
        assertEquals(QuickCheckoutOrderInfoState("order A", 2), popup.orderInfoState)
        // Destroying the owner removes its LiveData observer, so "order B" never reaches the
        // popup.
        owner.destroy()
        orderInfo.value = "order B"
        assertEquals("order A", popup.orderInfoState.orderInfo)
    }
}
