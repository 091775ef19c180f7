/*
 * Drives the wallet home, the activation success screen and card management by launching
 * WalletActivity and tapping Compose nodes and views as a user would. Each test instance gets its
 * own server and a user mp-home with passcode 135790, adds cards as it needs them, and stops the
 * server afterwards. The tall-screen qualifier keeps the home's tool grid on screen so its nodes
 * can be found. Tests wait on screens, view-model LiveData and dialogs through waitFor, then check
 * what is shown or the WalletResult the activity finishes with.
 */
package com.garravio.sdk.wallet

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.wallet.ui.PasscodeRequest
import app.wallet.ui.WalletResult
import com.garravio.sdk.wallet.WalletTestSupport.click
import com.garravio.sdk.wallet.WalletTestSupport.launch
import com.garravio.sdk.wallet.WalletTestSupport.launchIntent
import com.garravio.sdk.wallet.WalletTestSupport.node
import com.garravio.sdk.wallet.WalletTestSupport.result
import com.garravio.sdk.wallet.WalletTestSupport.screen
import com.garravio.sdk.wallet.WalletTestSupport.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The wallet home, the activation success screen and card management, each from WalletActivity as
 * a host starts it, against the wallet server stand-in. Compose parts are tapped through their
 * semantics, as a user would, on a screen tall enough to show the home's tool grid.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "h800dp")
class WalletHomeTest {
    private val server = WalletTestSupport.startServer()
    private val user = server.addUser("mp-home", passcode = "135790")

    @After
    fun tearDown() = server.stop()

    @Test
    fun homeShowsTheCardsReloadsOnResumeAndItsToolsOpenTheirScreensOrRedirect() {
        // Cards are added before launch so the home's first load shows them. This test expects the
        // credit card to read Stub Bank **** 0002.
        server.addCard(user, "StoredValue", data = mapOf("title" to "Gold", "amount" to 1200))
        server.addCard(user, "CreditCard", isDefault = true)
        val activity = launch("mp-home", PasscodeType.Manage)
        val home = waitFor { screen(activity) as? ManageFragment }
        // Waits until Default is among the visible texts before checking the rest.
        val texts = waitFor { visibleTexts(home.requireView()).takeIf { "Default" in it } }
        assertTrue(texts.containsAll(listOf("Gold", "TWD 1,200", "Stub Bank **** 0002", "Default")))

        click(waitFor { node(home, "Pay in store") })
        val passcode = waitFor { screen(activity) as? PasscodeFragment }
        // The Pay in store tool goes through the passcode screen with PayOffline as its
        // destination.
        assertEquals("PayOffline", passcode.arguments?.getString("passcode.destination"))
        // A card added while the user is away must appear after Back, which shows the home reloads
        // its cards on resume.
        server.addCard(user, "CreditCard")
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { node(home, "Stub Bank **** 0003") }

        click(waitFor { node(home, "My cards") })
        waitFor { screen(activity) as? CreditCardManageFragment }
        activity.onBackPressedDispatcher.onBackPressed()
        click(waitFor { node(waitFor { screen(activity) as? ManageFragment }, "Add card") })
        waitFor { activity.supportFragmentManager.findFragmentByTag("add.card.bottom.sheet") as? AddCardDialog }

        // Calls the navigation handler directly for trades history. The wallet finishes with a
        // Redirect result whose URL names TradesHistory for the host to open.
        WalletNavigationHandler(home)(ManageNavigateType.TradesHistory)
        assertTrue(activity.isFinishing)
        assertEquals(WalletResult("Redirect", "wallet-sdk-result://TradesHistory", ""), result(activity))
    }

    @Test
    fun cardManagementSetsADefaultDeletesOneWithThePasscodeAndAddsThroughAGatewayUnlessTheServerRefusesIt() {
        // Gateways offered by Add card. Only the one whose number is CreditCard is accepted, and
        // Retired brings up the unsupported-method dialog.
        server.settings["cards"] = mapOf(
            "items" to listOf(mapOf("name" to "Old gateway", "number" to "Retired"), mapOf("name" to "Card gateway", "number" to "CreditCard")),
        )
        server.addCard(user, "CreditCard", isDefault = true)
        val second = server.addCard(user, "CreditCard")
        val activity = launch("mp-home", PasscodeType.Manage)
        WalletNavigationHandler(waitFor { screen(activity) as? ManageFragment })(ManageNavigateType.CreditCardManage)
        val screen = waitFor { screen(activity) as? CreditCardManageFragment }
        val vm = screen.cardManageViewModel
        // Waits for both rows, because the Set as default and Remove buttons belong to loaded
        // cards.
        waitFor { vm.cardList.value?.takeIf { it.size == 2 } }
        // The card rows draw on white, not on the brand's primary colour that the page is painted in.
        assertEquals(Color.WHITE, (screen.requireView().background as ColorDrawable).color)

        click(waitFor { node(screen, "Set as default") })
        // Afterwards exactly one card must be selected, and it must be second.
        waitFor { vm.cardList.value?.singleOrNull { it.isSelected }?.takeIf { it.id == second } }
        assertEquals("Default card set", ShadowToast.getTextOfLatestToast())

        // Removing a card asks for the passcode. Once it is entered, only second is left in the
        // list.
        click(waitFor { node(screen, "Remove") })
        waitFor { screen(activity) as? PasscodeFragment }.passcodeViewModel.getGrant("135790")
        assertEquals(listOf(second), waitFor { vm.cardList.value?.takeIf { it.size == 1 } }.map { it.id })
        assertEquals("Card removed", ShadowToast.getTextOfLatestToast())

        click(waitFor { node(screen, "Old gateway") })
        val refused = waitFor { ShadowDialog.getLatestDialog() as? AlertDialog }
        assertEquals(activity.getString(R.string.dialog_desc_method_unsupported), refused.findViewById<TextView>(android.R.id.message)!!.text)
        refused.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        click(waitFor { node(screen, "Card gateway") })
        val page = waitFor { screen(activity) as? AddCreditCardFragment }
        // The gateway opens a card entry page whose param3 URL lies under the server's card-entry/
        // path.
        assertTrue(page.requireArguments().getString("param3")!!.startsWith(server.domain + "card-entry/"))
        activity.onBackPressedDispatcher.onBackPressed()
        // Coming back from the entry page reloads the list, which the test expects to hold two
        // cards again.
        waitFor { vm.cardList.value?.takeIf { it.size == 2 } }
    }

    @Test
    fun cardsThatCannotBeLoadedEndTheWalletWithASystemErrorOnceTheUserConfirms() {
        val activity = launch("mp-home", PasscodeType.Manage)
        // Waits until the home has loaded its cards, so the stopped server only affects the
        // management screen's load.
        waitFor { (screen(activity) as? ManageFragment)?.cardViewModel?.creditCards?.value }
        server.stop()
        WalletNavigationHandler(screen(activity) as ManageFragment)(ManageNavigateType.CreditCardManage)
        // Two system error dialogs are expected in turn, each confirmed, before the wallet
        // finishes with SystemError.
        repeat(2) {
            val dialog = waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
            assertEquals(activity.getString(R.string.error_dialog_system_description), dialog.findViewById<TextView>(android.R.id.message)!!.text)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            idle()
        }
        assertTrue(activity.isFinishing)
        assertEquals("SystemError", result(activity)?.resultCode)
    }

    @Test
    fun welcomeLeadsToActivationWhoseSuccessScreenOffersTheEntriesAndContinuesTheLandingsPayment() {
        server.addUser("mp-new", status = "ActivationRequired")
        // With canBeInterrupted set, a user needing activation sees the pending screen first, and
        // its next step leads to activation.
        val activity = launch(launchIntent(PasscodeRequest("mp-new", PasscodeType.PayOffline, canBeInterrupted = true))).get()
        waitFor { screen(activity) as? PendingFragment }.requireView().findViewById<View>(R.id.next_step).performClick()
        val setup = waitFor { screen(activity) as? ActivationFragment }
        "135790".forEach { key -> click(waitFor { node(setup, key.toString()) }) }
        // After the first entry the screen asks for the passcode again, and the matching second
        // entry reaches the success screen.
        waitFor { node(setup, activity.getString(R.string.reenter_passcode_title)) }
        "135790".forEach { key -> click(waitFor { node(setup, key.toString()) }) }
        val success = waitFor { screen(activity) as? ActivateSuccessFragment }
        val exit = success.requireView().findViewById<TextView>(R.id.activate_success_exit)
        // Because the wallet started for PayOffline, the success screen's exit offers to continue
        // paying.
        assertEquals(activity.getString(R.string.activate_success_continue_pay), exit.text)

        success.requireView().findViewById<View>(R.id.credit_card_entry).performClick()
        waitFor { activity.supportFragmentManager.findFragmentByTag("add.credit.card") as? AddCardDialog }.dismiss()
        success.requireView().findViewById<View>(R.id.stored_value_entry).performClick()
        assertEquals("StoredValue", waitFor { screen(activity) as? PasscodeFragment }.arguments?.getString("passcode.destination"))
        activity.onBackPressedDispatcher.onBackPressed()
        // Back from the passcode screen recreates the success view, so the exit is looked up
        // again.
        waitFor { (screen(activity) as? ActivateSuccessFragment)?.view }.findViewById<View>(R.id.activate_success_exit).performClick()
        assertEquals("PayOffline", waitFor { screen(activity) as? PasscodeFragment }.arguments?.getString("passcode.destination"))
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { screen(activity) as? ActivateSuccessFragment }
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { screen(activity) as? ManageFragment }
        // Going back from the success screen reaches the home, leaving a single back-stack entry.
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)
    }

    /**
     * Calls waitUntil with a condition that is already true, so it returns after whatever work it
     * does before checking.
     */
    private fun idle() = waitUntil { true }

    private fun <T> waitFor(value: () -> T?): T {
        var found: T? = null
        waitUntil { value().also { found = it } != null }
        return found!!
    }
}
