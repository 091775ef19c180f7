/*
 * Runs the stored-value landing end to end under Robolectric against a WalletServerStub. Each test
 * seeds one user with two stored-value cards and two credit cards, and open() gets through the
 * passcode screen. The tests then read StoredValueViewModel.pageState along with the activity's
 * fragments and dialogs. waitFor polls until a value appears, and idleFor moves the paused main
 * looper's clock so timed work such as code expiry can run. markPaid and markFailed settle a code
 * or transaction from the server side, and the tests check the dialogs and results that follow.
 */
package com.garravio.sdk.wallet

import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.wallet.ui.PasscodeRequest
import app.wallet.ui.StoredValueViewModel
import com.garravio.sdk.wallet.WalletTestSupport.node
import com.garravio.sdk.wallet.WalletTestSupport.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.WalletServerStub
import java.time.Duration

/** The stored-value screen, opened as a host opens it (landing StoredValue) against the wallet server stand-in. */
@RunWith(AndroidJUnit4::class)
class StoredValueTest {
    private lateinit var server: WalletServerStub
    /**
     * Id of the stored-value card connected to membership M-77. The in-store code is expected for
     * this card even though other is the default.
     */
    private lateinit var linked: String
    private lateinit var other: String

    @Before
    fun setUp() {
        server = WalletTestSupport.startServer()
        // open() and the refused-grant test enter this passcode.
        val user = server.addUser("mp-stored-value", passcode = "246810")
        // Default stored-value card with a balance of 100. The online test tops it up by 1000 to
        // reach 1,100.
        other = server.addCard(user, "StoredValue", isDefault = true, data = mapOf("title" to "Other", "amount" to 100))
        // Balance of 500. A payment of 300 on it leaves the 200 that the success dialog shows.
        linked = server.addCard(user, "StoredValue", data = mapOf("title" to "Linked", "amount" to 500), connections = mapOf("MembershipCard" to "M-77"))
        server.addCard(user, "CreditCard", isDefault = true)
        server.addCard(user, "CreditCard")
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun inStoreCodeIsForTheHostsCardCountsDownAndEndsInTheSuccessDialogOncePaid() {
        val (activity, screen) = open()
        val vm = screen.storedValueViewModel
        // Waits for a state whose code image has loaded, not just for the first emission.
        val state = waitFor { vm.pageState.value?.takeIf { it.offlineState?.image != null } }
        // open() names membership M-77, so the screen picks linked through its connection instead
        // of the default card other.
        assertEquals(linked, state.currentCard?.id)
        val first = state.offlineState!!.info!!
        // Back in store after a look at the top-up: the old code is not shown again, a new one comes.
        state.onTypeSwitch(PayMode.Online)
        waitFor { vm.pageState.value?.onlineState?.cards }
        vm.pageState.value!!.onTypeSwitch(PayMode.Instore)
        // Switching back clears the old code's info at once. newCode then waits for a loaded code
        // whose info differs from first.
        assertEquals(null, vm.pageState.value!!.offlineState!!.info)
        val code = newCode(vm, first)
        idleFor(Duration.ofSeconds(1))
        // One second after arrival the countdown must read 04:xx or 05:xx, which means the code
        // lasts about five minutes.
        assertTrue(vm.pageState.value!!.offlineState!!.countdown!!.matches(Regex("0[45]:\\d\\d")))

        // Settles the code with 300 from the server side. Five seconds of looper time give the
        // screen time to notice before the dialog is looked for.
        server.markPaid(code, 300)
        idleFor(Duration.ofSeconds(5))
        val success = waitFor { activity.supportFragmentManager.findFragmentByTag("wallet.success") as? WalletSuccessDialog }
        assertEquals("TWD 300", success.amount)
        assertEquals("TWD 200", success.balance)
    }

    @Test
    fun onlineTopUpWithinTheLimitsOnTheSwitchedCardIsConfirmedAndOneOverTheLimitIsRefused() {
        val (activity, screen) = open()
        val vm = screen.storedValueViewModel
        waitFor { vm.pageState.value?.offlineState?.image }
        vm.pageState.value!!.onTypeSwitch(PayMode.Online)
        // Both the card list and the upper limit must be loaded, because the limit decides
        // isAmountInvalid below.
        var online = waitFor { vm.pageState.value?.onlineState?.takeIf { it.cards != null && it.upperLimit != null } }

        "200001".forEach { online.appendDigit(it.digitToInt()) }
        online = vm.pageState.value!!.onlineState!!
        // Of the six digits typed, only 20000 is kept. That amount is over the limit, so it can't
        // be confirmed.
        assertEquals(20000, online.depositAmount)
        assertTrue(online.isAmountInvalid)
        assertFalse(online.canConfirm)

        // Switches the stored-value card to other, then moves payment from the default credit card
        // (0003) to the one ending 0004, each through the switch sheet.
        pick(activity, screen, "Switch card", "Other")
        assertEquals(other, vm.pageState.value!!.currentCard?.id)
        pick(activity, screen, "Stub Bank **** 0003", "4111 11** **** 0004")
        waitFor { node(screen, "Stub Bank **** 0004") }

        // Kept to show that the round trip through the payment web page leaves the access token
        // unchanged.
        val token = screen.walletViewModel.accessToken
        online.onOptionClick(1000)
        assertTrue(vm.pageState.value!!.onlineState!!.canConfirm)
        vm.pageState.value!!.onlineState!!.onConfirmClick()
        val page = waitFor { current(activity) as? PaymentWebFragment }
        // The verify URL is the server domain, then verify/, then the transaction id, passed as
        // param3.
        assertEquals(server.domain + "verify/" + vm.transactionId, page.requireArguments().getString("param3"))
        server.markPaid(vm.transactionId!!)
        activity.onBackPressedDispatcher.onBackPressed()
        val success = waitFor { activity.supportFragmentManager.findFragmentByTag("wallet.success") as? WalletSuccessDialog }
        assertEquals("TWD 1,000", success.amount)
        // other held 100, and adding 1000 gives 1,100, shown with a thousands separator.
        assertEquals("TWD 1,100", success.balance)
        assertEquals(token, screen.walletViewModel.accessToken)
    }

    @Test
    fun anExpiredCodeARefusedGrantAndTheErrorDialogsRestartGetANewCodeAndReturnReportsFailure() {
        val (activity, screen) = open()
        val vm = screen.storedValueViewModel
        val first = waitFor { vm.pageState.value?.offlineState?.takeIf { it.image != null }?.info }

        // Five minutes of looper time outlast the code. The expiry dialog's positive button then
        // asks for a second code.
        idleFor(Duration.ofMinutes(5))
        val expired = waitFor { ShadowDialog.getLatestDialog() as? AlertDialog }
        expired.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val second = newCode(vm, first)

        // A grant the server doesn't know sends refreshPage back to the passcode screen. Entering
        // the passcode there returns with a third code.
        vm.grantToken = "no-such-grant"
        vm.refreshPage()
        val passcode = waitFor { current(activity) as? PasscodeFragment }
        passcode.passcodeViewModel.getGrant("246810")
        waitFor { current(activity) as? StoredValueFragment }
        val third = newCode(vm, second)

        // A failed payment shows the wallet.error dialog, and its positive button restarts with a
        // fourth code.
        server.markFailed(third)
        idleFor(Duration.ofSeconds(5))
        var dialog = waitFor { activity.supportFragmentManager.findFragmentByTag("wallet.error") as? BackConfirmDialog }
        dialog.positiveButton.performClick()
        val fourth = newCode(vm, third)

        var reported: Boolean? = null
        // The read defaults to true, so only an explicit false from the wallet passes the check
        // below.
        activity.supportFragmentManager.setFragmentResultListener("stored.value.request", activity) { _, b -> reported = b.getBoolean("stored.value.is.success", true) }
        server.markFailed(fourth)
        idleFor(Duration.ofSeconds(5))
        // The takeIf skips the earlier dialog instance, so this waits for the second failure's
        // dialog.
        dialog = waitFor { activity.supportFragmentManager.findFragmentByTag("wallet.error")?.takeIf { it !== dialog } as? BackConfirmDialog }
        dialog.negativeButton.performClick()
        idle()
        assertEquals(false, reported)
        assertTrue(activity.isFinishing)
    }

    private fun open(): Pair<WalletActivity, StoredValueFragment> {
        // bankName carries the id M-77, and storedValueIdType marks it as a membership number,
        // which matches linked's connection.
        val request = PasscodeRequest("mp-stored-value", PasscodeType.StoredValue, bankName = "M-77", storedValueIdType = WalletCardType.MembershipCard)
        val activity = WalletTestSupport.launch(WalletTestSupport.launchIntent(request)).get()
        waitFor { current(activity) as? PasscodeFragment }.passcodeViewModel.getGrant("246810")
        return activity to waitFor { current(activity) as? StoredValueFragment }
    }

    /** Opens the card switch sheet with [button] and picks the row showing [row]. */
    private fun pick(activity: WalletActivity, screen: StoredValueFragment, button: String, row: String) {
        tap(screen, button)
        // The sheet must be added before its rows can be tapped.
        val sheet = waitFor { activity.supportFragmentManager.findFragmentByTag("card.switch")?.takeIf { it.isAdded } as? CardSwitchSheet }
        tap(sheet, row)
        tap(sheet, "Confirm")
    }

    /**
     * Returns the info of the first loaded code that differs from old.
     */
    private fun newCode(vm: StoredValueViewModel, old: String) =
        waitFor { vm.pageState.value?.offlineState?.takeIf { it.image != null }?.info?.takeIf { it != old } }

    private fun current(activity: WalletActivity): Fragment? = WalletTestSupport.screen(activity)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Advances the main looper's clock by duration and runs the delayed work that falls due.
     */
    private fun idleFor(duration: Duration) = shadowOf(Looper.getMainLooper()).idleFor(duration)

    /**
     * Polls value through waitUntil and returns the non-null result that ended the wait, so
     * callers need no null checks.
     */
    private fun <T> waitFor(value: () -> T?): T {
        var found: T? = null
        WalletTestSupport.waitUntil { value().also { found = it } != null }
        return found!!
    }
}
