/*
 * Registers a QuickCheckoutObserver for the popup and quantity on the live data, scoped to the
 * lifecycle owner, then returns the popup's current order-info state.
 */
package app.shoppingcart.quickcheckout;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.torlanix.module.shoppingcart.ui.quickcheckout.QuickCheckoutOrderInfoPopup;
import com.torlanix.module.shoppingcart.ui.quickcheckout.QuickCheckoutOrderInfoState;

public final class QuickCheckoutPopupBinder {
    public static QuickCheckoutOrderInfoState observeOrderInfo(QuickCheckoutOrderInfoPopup popup,
                                     int quantity,
                                     MutableLiveData liveData,
                                     LifecycleOwner lifecycleOwner) {
        // Each call adds a new observer instance, so calling twice with the same owner registers
        // two observers.
        liveData.observe(lifecycleOwner, new QuickCheckoutObserver(popup, quantity));
        return popup.getOrderInfoState();
    }
}
