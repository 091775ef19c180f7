/*
 * Tests the host side of the wallet. The launch helpers must build the intents sent through the
 * WalletLaunchContract launcher, and the Check landing must return the user's status to that
 * launcher. handleWalletRedirect must turn wallet-sdk-result URLs into host pages. HostActivity
 * records each result it receives so the tests can read it.
 */
package com.garravio.sdk.wallet

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import app.wallet.handleWalletRedirect
import app.wallet.ui.LaunchConfirmToPay
import app.wallet.ui.LaunchPayOfflineAction
import app.wallet.ui.LaunchStoredValueLambda
import app.wallet.ui.PasscodeRequest
import app.wallet.ui.WalletLaunchContract
import app.wallet.ui.WalletLauncherHost
import app.wallet.ui.WalletManageLaunchAction
import app.wallet.ui.WalletResult
import appstate.AppState
import com.garravio.sdk.wallet.WalletTestSupport.launch
import com.garravio.sdk.wallet.WalletTestSupport.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The host starts the wallet through its launcher and opens the pages a wallet result names. */
@RunWith(RobolectricTestRunner::class)
class WalletHostTest {
    /** A host screen with the wallet's launcher; it keeps the last WalletResult it received. */
    class HostActivity : FragmentActivity(), WalletLauncherHost {
        var received: WalletResult? = null
        /**
         * Registered in a field initializer, before the activity starts, as AndroidX requires of
         * registerForActivityResult.
         */
        override val launcher: ActivityResultLauncher<PasscodeRequest> =
            registerForActivityResult(WalletLaunchContract()) { received = it }
    }

    @Test
    fun launchHelpersStartTheWalletAndTheHostReceivesItsResult() {
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // Runs a launch helper and returns the request it started, read from the shadow activity
        // without actually starting the wallet.
        val started = { action: () -> Unit -> action(); shadowOf(host).nextStartedActivityForResult }
        val confirm = started(LaunchConfirmToPay(host, "tok", true, false, "https://shop.example/pay?code=C1"))
        assertEquals("ConfirmToPay", confirm.intent.getStringExtra("walletLanding"))
        assertEquals("https://shop.example/pay?code=C1", confirm.intent.getStringExtra("paymentUrl"))
        val storedValue = started(LaunchStoredValueLambda(host, "tok", true, false, "SV1", WalletCardType.MembershipCard)).intent
        assertEquals(listOf("StoredValue", "SV1", "MembershipCard"), listOf("walletLanding", "storedValueId", "storedValueIdType").map(storedValue::getStringExtra))
        assertEquals("PayOffline", started(LaunchPayOfflineAction(host, "tok", true, false)).intent.getStringExtra("walletLanding"))
        // The last two booleans become shouldWalletVerify and shouldWalletWelcome, in that order.
        // getBooleanExtra defaults to false, so the true must come from the intent.
        val manage = started(WalletManageLaunchAction(host, "tok", false, true))
        assertEquals(listOf("tok", "Manage"), listOf("walletMultiPass", "walletLanding").map(manage.intent::getStringExtra))
        assertEquals(listOf(false, true), listOf("shouldWalletVerify", "shouldWalletWelcome").map { manage.intent.getBooleanExtra(it, false) })

        // The Check landing finishes at once with the user's status, which the host's launcher receives.
        val server = WalletTestSupport.startServer()
        // The server is started only here, since building the launch intents above needs no
        // server.
        server.addUser("tok", passcode = "123456")
        server.addUser("new", status = "ActivationRequired")
        val received = listOf("tok", "new").map { token ->
            val check = started(WalletManageLaunchAction(host, token, true, false)).intent.putExtra("walletLanding", "Check")
            val wallet = launch(check).get()
            waitUntil { wallet.isFinishing }
            // Passes the finished wallet's result code and intent back to the host, as the system
            // would, so the launcher's callback sets received.
            shadowOf(host).receiveResult(check, shadowOf(wallet).resultCode, shadowOf(wallet).resultIntent)
            host.received?.resultCode
        }
        server.stop()
        // tok has a passcode and reads as active, while new needs activation and reads as not
        // active.
        assertEquals(listOf("UserActive", "UserNotActive"), received)
    }

    @Test
    fun walletRedirectOpensTheHostPageItNames() {
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val opened = { url: String -> host.handleWalletRedirect(url); shadowOf(host).nextStartedActivity }
        // MemberCards must carry this shop id as its shopId extra.
        AppState.instance.setShopId(7)
        assertNotNull(opened("wallet-sdk-result://Coupon"))
        assertNotNull(opened("wallet-sdk-result://ecarrier"))
        assertEquals(7, opened("wallet-sdk-result://MemberCards").getIntExtra("shopId", -1))
        val history = opened("wallet-sdk-result://TradesHistory")
        assertEquals(listOf("wallet-history", "all"), listOf("tab", "subTab").map(history::getStringExtra))
        // A URL without the wallet-sdk-result scheme, or one naming a page the host doesn't know,
        // starts no activity.
        assertNull(opened("https://shop.example/Coupon"))
        assertNull(opened("wallet-sdk-result://Elsewhere"))
    }
}
