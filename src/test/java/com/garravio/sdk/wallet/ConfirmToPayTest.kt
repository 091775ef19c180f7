/*
 * Drives the confirm-to-pay landing end to end. open builds the launch intent with the payment
 * code and device in its URL. pay walks the card's instalment choice, the passcode and the
 * verification page. The tests check how the wallet finishes for an app payment, a mobile-web
 * payment, an unknown code and a repeat of a paid code. Each test gets a fresh server holding one
 * user, a stored-value card, a default card and one pending payment of 1200.
 */
package com.garravio.sdk.wallet

import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.wallet.ui.CreditCardTransaction
import app.wallet.ui.MoshiProvider
import app.wallet.ui.PasscodeRequest
import app.wallet.ui.PayOfflineState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.WalletServerStub

/** Online checkout: the confirm-to-pay landing opened as a host opens it, against the wallet server stand-in. */
@RunWith(AndroidJUnit4::class)
class ConfirmToPayTest {
    private lateinit var server: WalletServerStub

    @Before
    fun setUp() {
        server = WalletTestSupport.startServer()
        val user = server.addUser("mp-confirm", passcode = "112233")
        server.addCard(user, "StoredValue", data = mapOf("title" to "Points", "amount" to 100))
        // This default card is the one pay waits to see selected with instalment plans.
        server.addCard(user, isDefault = true)
        server.addPendingPayment("PAY1", 1200, redirectUrl = "https://shop.example/return")
    }

    @After
    fun tearDown() = server.stop()

    /**
     * The code and device ride in the bankName URL, and open returns only once the confirm screen
     * is on top.
     */
    private fun open(code: String, device: String): WalletActivity = WalletTestSupport.launch(
        WalletTestSupport.launchIntent(PasscodeRequest("mp-confirm", PasscodeType.ConfirmToPay, bankName = "https://shop.example/pay?code=$code&device=$device"))
    ).get().also { activity -> WalletTestSupport.waitUntil { WalletTestSupport.screen(activity) is ConfirmToPayFragment } }

    private fun <T> waitFor(value: () -> T?): T {
        var found: T? = null
        // found is set on every try, so found!! holds once waitUntil returns after a non-null
        // value.
        WalletTestSupport.waitUntil { found = value(); found != null }
        return found!!
    }

    /**
     * Only an AlertDialog that is still showing counts, so an earlier dismissed one is skipped.
     */
    private fun shownDialog() = waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }

    /** Picks [plan] of the default card's instalment plans, confirms, enters the passcode and settles the payment on its verification page. */
    private fun pay(activity: WalletActivity, plan: Int?) {
        val screen = WalletTestSupport.screen(activity) as ConfirmToPayFragment
        val vm = screen.confirmViewModel
        val card = waitFor { vm.paymentMethod.value?.methods?.firstOrNull { it.isSelected && (it as CreditCardTransaction).instalments != null } } as CreditCardTransaction
        // Traced: the pending 1200 formats as "TWD 1,200".
        assertEquals("TWD 1,200", vm.paymentData.value!!.formattedAmount)
        // The default card offers 3 and 6 instalments, so plan 0 picks 3.
        assertEquals(listOf(3, 6), card.instalments!!.map { it.numberOfInstalment })
        plan?.let {
            // The taps follow the sheet in order: Confirm, then the plan's text, then Confirm
            // again and pay; without a plan, confirm is called on the view model directly.
            WalletTestSupport.tap(screen, "Instalments")
            val sheet = waitFor { activity.supportFragmentManager.findFragmentByTag("card.switch") as? CardSwitchSheet }
            WalletTestSupport.tap(sheet, "Confirm")
            WalletTestSupport.tap(sheet, card.instalments!![it].displayText)
            WalletTestSupport.tap(sheet, "Confirm")
            WalletTestSupport.tap(screen, "Confirm payment")
        } ?: vm.confirm()
        // The correct passcode yields the grant, after which the verification page opens.
        waitFor { WalletTestSupport.screen(activity) as? PasscodeFragment }.passcodeViewModel.getGrant("112233")
        waitFor { WalletTestSupport.screen(activity) as? PaymentWebFragment }
        // The server saw 3 instalments for plan 0, and null when no plan was picked.
        assertEquals(plan?.let { card.instalments!![it].numberOfInstalment }, server.lastInstalments)
        // The payment is marked paid before back closes the verification page, so the wallet's
        // next look finds it settled.
        server.markPaid(vm.transactionId!!)
        activity.onBackPressedDispatcher.onBackPressed()
    }

    @Test
    fun anAppPaymentInInstalmentsIsPaidAfterThePasscodeAndTheWalletFinishesWithSuccess() {
        val activity = open("PAY1", "App")
        pay(activity, 0)
        WalletTestSupport.waitUntil { activity.isFinishing }
        // An app payment ends by finishing with PayResultSuccess and the success toast.
        assertEquals("PayResultSuccess", WalletTestSupport.result(activity)!!.resultCode)
        assertEquals(activity.getString(R.string.pay_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aMobileWebPaymentShowsTheSuccessDialogThenHomeAndTheShopsReturnPageInTheBrowser() {
        val activity = open("PAY1", "MobileWeb")
        pay(activity, null)
        val dialog = waitFor { activity.supportFragmentManager.findFragmentByTag("pay.success") as? PaymentSuccessDialog }
        // The amount is read from the loaded result state and formatted as on the confirm screen.
        assertEquals("TWD 1,200", (WalletTestSupport.screen(activity) as ConfirmToPayFragment).confirmViewModel
            .transactionResult.value.let { (it as PayOfflineState.LoadedState).amount })
        dialog.positiveButton.performClick()
        waitFor { WalletTestSupport.screen(activity) as? ManageFragment }
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://shop.example/return", browser.dataString)
    }

    @Test
    fun anUnknownCodeEndsInTheSystemErrorAndAnAlreadyPaidOneClosesWithSuccess() {
        val unknown = open("NOPE", "App")
        // An unknown code raises two dialogs in turn, each dismissed by its positive button,
        // before the wallet finishes with SystemError.
        repeat(2) { shownDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick() }
        WalletTestSupport.waitUntil { unknown.isFinishing }
        assertEquals("SystemError", WalletTestSupport.result(unknown)!!.resultCode)

        val paid = open("PAY1", "App")
        pay(paid, null)
        WalletTestSupport.waitUntil { paid.isFinishing }
        // A third opening of the same code finds it paid: a dialog with the paid-status text
        // appears, and finishing still reports success.
        val again = open("PAY1", "App")
        val dialog = shownDialog()
        assertEquals(again.getString(R.string.pending_status_success_desc), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        WalletTestSupport.waitUntil { again.isFinishing }
        assertEquals("PayResultSuccess", WalletTestSupport.result(again)!!.resultCode)
    }

    @Test
    fun aPaymentOrTransactionAnswerWithoutAnAmountReadsAsZero() {
        // Read as the wallet's server calls read them (MoshiProvider.MOSHI).
        assertEquals(0, MoshiProvider.MOSHI.adapter(PayResponse::class.java).fromJson("""{"status":"Pending","amount":null}""")!!.amount)
        // Both an explicit null and an absent amount read as 0.
        assertEquals(0, MoshiProvider.MOSHI.adapter(Transaction::class.java).fromJson("""{"status":"Success"}""")!!.amount)
    }
}
