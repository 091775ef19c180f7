/*
 * Opens pay offline through the passcode and drives its code cycle: a code per card, a card
 * switch, renewal after the expiry dialog, and the success or fail dialog once the server settles
 * the code and 5 s pass. The second test covers the add-card prompt and a refused grant sending
 * the user back to the passcode.
 */
package com.garravio.sdk.wallet

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.wallet.ui.PayOfflineViewModel
import com.garravio.sdk.wallet.WalletTestSupport.screen
import com.garravio.sdk.wallet.WalletTestSupport.tap
import com.garravio.sdk.wallet.WalletTestSupport.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Pay offline, opened as a host opens it (landing PayOffline, then the passcode) against the wallet server stand-in. */
@RunWith(AndroidJUnit4::class)
class PayOfflineTest {
    /**
     * JUnit builds a new instance per test, so each test gets its own server and user and adds its
     * own cards.
     */
    private val server = WalletTestSupport.startServer()
    private val user = server.addUser("mp-pay-offline", passcode = "135790")

    @After
    fun tearDown() = server.stop()

    @Test
    fun theCardsCodeCountsDownIsSwitchedMadeAgainOnceExpiredAndEndsInTheSuccessDialogOncePaid() {
        server.addCard(user, "CreditCard", isDefault = true)
        server.addCard(user, "CreditCard")
        val (activity, page) = open()
        val vm = page.offlineViewModel
        // The first code has no predecessor, so any drawn, non-empty code counts.
        val first = newCode(vm, null)
        assertEquals(0, vm.pageState.value!!.creditCard!!.currentCardIndex)
        idleFor(Duration.ofSeconds(1))
        // A five-minute code idled 1 s shows 04:59, and the pattern also allows 05:xx.
        assertTrue(vm.pageState.value!!.countdown!!.matches(Regex("0[45]:\\d\\d")))

        tap(page, "Switch card")
        val sheet = waitFor { activity.supportFragmentManager.findFragmentByTag("card.switch") as? CardSwitchSheet }
        // Picking the second card's masked number and confirming draws a new code for card index
        // 1.
        tap(sheet, "**** 0002")
        tap(sheet, "Confirm")
        val second = newCode(vm, first)
        assertEquals(1, vm.pageState.value!!.creditCard!!.currentCardIndex)

        // Idling the full five minutes expires the code, and the expired dialog's button makes a
        // third code.
        idleFor(Duration.ofMinutes(5))
        val expired = waitFor { ShadowDialog.getLatestDialog() as? AlertDialog }
        assertEquals(activity.getString(R.string.pay_offline_code_expired_desc), expired.findViewById<TextView>(android.R.id.message)!!.text)
        expired.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val third = newCode(vm, second)

        server.markPaid(third, 300)
        // Paid with 300; 5 s of idle lets the page see it and show the success dialog.
        idleFor(Duration.ofSeconds(5))
        val success = waitFor { activity.supportFragmentManager.findFragmentByTag("pay.offline.success") as? PaymentSuccessDialog }
        assertEquals("TWD 300", success.requireView().findViewById<TextView>(R.id.pay_success_amount).text)
        // The type text names the card switched to, **** 0002.
        assertEquals("Credit card\nStub Bank **** 0002", success.requireView().findViewById<TextView>(R.id.pay_success_type).text)
        success.positiveButton.performClick()
        waitFor { screen(activity) as? ManageFragment }
    }

    @Test
    fun withNoCreditCardTheAddCardPromptShowsAndARefusedGrantAsksForThePasscodeAgain() {
        // Only a stored-value card exists, so choosing credit card brings up the add-card prompt.
        server.addCard(user, "StoredValue", isDefault = true, data = mapOf("amount" to 500))
        val (activity, page) = open()
        val vm = page.offlineViewModel
        val first = newCode(vm, null)

        vm.selectPayType(PaymentType.CreditCard)
        val prompt = waitFor { activity.supportFragmentManager.findFragmentByTag("empty.credit.card") as? NoCreditCardDialog }
        prompt.actionButton.performClick()
        waitFor { activity.supportFragmentManager.findFragmentByTag("add.credit.card") as? AddCardDialog }

        // A grant the server will not accept, so the next pay-type change asks for the passcode
        // again.
        vm.transactionRef = "no-such-grant"
        vm.selectPayType(PaymentType.StoredValue)
        val passcode = waitFor { screen(activity) as? PasscodeFragment }
        passcode.passcodeViewModel.getGrant("135790")
        // After the new grant the same page instance is back on top.
        waitUntil { screen(activity) === page }
        val second = newCode(vm, first)
        assertEquals(PaymentType.StoredValue, vm.pageState.value!!.type)

        // A failed payment shows the fail dialog, and its action draws a fresh code.
        server.markFailed(second)
        idleFor(Duration.ofSeconds(5))
        waitFor { activity.supportFragmentManager.findFragmentByTag("pay.offline.fail") as? PayOfflineFailDialog }.actionButton.performClick()
        newCode(vm, second)
    }

    private fun open(): Pair<WalletActivity, OfflinePayFragment> {
        val activity = WalletTestSupport.launch("mp-pay-offline", PasscodeType.PayOffline)
        // Enters the passcode through the view model rather than the keys, then returns the
        // activity with its pay page.
        waitFor { screen(activity) as? PasscodeFragment }.passcodeViewModel.getGrant("135790")
        return activity to waitFor { screen(activity) as? OfflinePayFragment }
    }

    /** The next pay code shown (drawn) that is not [old]. */
    private fun newCode(vm: PayOfflineViewModel, old: String?) =
        waitFor { vm.pageState.value?.takeIf { it.payImage != null }?.payCode?.takeIf { it.isNotEmpty() && it != old } }

    /**
     * Moves the main looper's clock forward and runs delayed tasks on the way, so countdowns pass
     * without real time.
     */
    private fun idleFor(duration: Duration) = shadowOf(Looper.getMainLooper()).idleFor(duration)

    private fun <T> waitFor(value: () -> T?): T {
        var found: T? = null
        waitUntil { value().also { found = it } != null }
        return found!!
    }
}
