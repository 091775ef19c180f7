/*
 * Tests how WalletActivity starts when a host launches it. It covers which screen each landing and
 * user status opens, how bad launch input and login failures end, and the SMS verification paths
 * before sign-in. Each test adds users to a server started for its own instance, launches through
 * WalletTestSupport, and waits for a screen, a dialog or the finishing result. launchFailure and
 * confirmErrorDialog turn a thrown launch and a confirmed error dialog into strings that the tests
 * compare.
 */
package com.garravio.sdk.wallet

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.wallet.ui.PasscodeRequest
import com.garravio.sdk.wallet.WalletTestSupport.launch
import com.garravio.sdk.wallet.WalletTestSupport.launchIntent
import com.garravio.sdk.wallet.WalletTestSupport.result
import com.garravio.sdk.wallet.WalletTestSupport.screen
import com.garravio.sdk.wallet.WalletTestSupport.title
import com.garravio.sdk.wallet.WalletTestSupport.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Opening the wallet and signing in, as a host launches it, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class WalletSignInTest {
    private val server = WalletTestSupport.startServer()

    @After
    fun stop() = server.stop()

    @Test
    fun signedInUserLandsOnTheLandingScreenAndBackCancels() {
        server.addUser("tok", passcode = "123456")
        val activity = launch("tok", PasscodeType.Manage)
        // An active user with a passcode goes straight to the Manage landing.
        assertTrue(screen(activity) is ManageFragment)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
        assertEquals("Cancel", result(activity)?.resultCode)
    }

    @Test
    fun eachLandingAndUserStatusOpensItsScreen() {
        server.addUser("active", passcode = "123456")
        // The ConfirmToPay request's URL points to this pending payment through its code parameter
        // C1.
        server.addPendingPayment("C1", 500)
        server.addUser("new", status = "ActivationRequired")
        server.addUser("restricted", status = "Restricted")
        // Pairs each request with the screen it must open. PayOffline and StoredValue ask for the
        // passcode first.
        val screens = listOf(
            PasscodeRequest("active", PasscodeType.PayOffline) to PasscodeFragment::class.java,
            PasscodeRequest("active", PasscodeType.StoredValue, bankName = "SV1") to PasscodeFragment::class.java,
            PasscodeRequest("active", PasscodeType.ConfirmToPay, bankName = "https://shop.example/pay?code=C1") to ConfirmToPayFragment::class.java,
            PasscodeRequest("active", PasscodeType.Settings) to SettingsFragment::class.java,
            PasscodeRequest("new", PasscodeType.Manage, canBeInterrupted = true) to PendingFragment::class.java,
            PasscodeRequest("new", PasscodeType.Manage) to ActivationFragment::class.java,
            PasscodeRequest("restricted", PasscodeType.Manage) to RestrictedFragment::class.java,
        ).map { (request, screen) ->
            val activity = launch(launchIntent(request)).get()
            waitUntil { screen(activity) != null }
            // The request's toString becomes the failure message, which names the pair that
            // failed.
            assertEquals(request.toString(), screen, screen(activity)?.javaClass)
            screen(activity)!!.arguments
        }
        assertEquals("PayOffline", screens[0]?.getString("passcode.destination"))
        // The StoredValue id SV1 travels in a nested destination bundle.
        assertEquals("SV1", screens[1]?.getBundle("passcode.destination.bundle")?.getString("stored.value.stored.value.id"))
    }

    @Test
    fun aMissingTokenOrAnUnknownLandingFailsTheLaunch() {
        server.addUser("tok")
        // Dropping the walletMultiPass extra must make the launch throw. An unknown walletLanding
        // must also throw, with its name in the message.
        val noToken = launchIntent(PasscodeRequest("tok", PasscodeType.Manage)).apply { removeExtra("walletMultiPass") }
        val unknown = launchIntent(PasscodeRequest("tok", PasscodeType.Manage)).putExtra("walletLanding", "Lounge")
        assertEquals("wallet should have token input", launchFailure(noToken))
        assertEquals("illegal wallet landing page Lounge", launchFailure(unknown))
    }

    @Test
    fun tokenAndLoginErrorsShowTheirDialogAndFinishWithTheirResult() {
        val request = PasscodeRequest("unknown-token", PasscodeType.Manage)
        // An unknown token ends with TokenUnauthorized once the error dialog is confirmed.
        assertEquals("TokenUnauthorized", confirmErrorDialog(launch(launchIntent(request)).get()))
        // A login the server refuses with a code of its own (InputRequired: no token) is a system error.
        assertEquals("SystemError", confirmErrorDialog(launch(launchIntent(PasscodeRequest("", PasscodeType.Manage))).get()))
        // With the server stopped the login can't complete, and the wallet ends with SystemError.
        server.stop()
        assertEquals("SystemError", confirmErrorDialog(launch(launchIntent(request)).get()))
    }

    @Test
    fun duplicateLoginIsVerifiedBySmsCodeThenSignedIn() {
        // verifyOnLogin makes sign-in require SMS verification, which is offered through the
        // wallet.verify dialog.
        server.addUser("tok", passcode = "123456", verifyOnLogin = true)
        val activity = launch(launchIntent(PasscodeRequest("tok", PasscodeType.Manage))).get()
        waitUntil { activity.supportFragmentManager.findFragmentByTag("wallet.verify") != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("wallet.verify") as DialogFragment
        assertTrue(dialog is LoginVerifyDialog)
        dialog.requireView().findViewById<View>(R.id.dialog_positive_btn).performClick()
        waitUntil { screen(activity) is DuplicateVerifyFragment }
        assertEquals(activity.getString(R.string.duplicated_verify_title), title(screen(activity) as DuplicateVerifyFragment))
        // The wrong code is 000000, or 111111 when 000000 is the real code, so the first attempt
        // always fails.
        val code = server.smsCode("tok")!!
        (screen(activity) as DuplicateVerifyFragment).uiState.onCodeChange("000000".takeIf { it != code } ?: "111111")
        waitUntil { (screen(activity) as DuplicateVerifyFragment).uiState.loading.value == false }
        assertTrue(screen(activity) is DuplicateVerifyFragment)
        // A wrong code keeps the verify screen open and marks the field CodeIncorrect once loading
        // ends.
        assertEquals(VerifyErrorMessageType.CodeIncorrect, (screen(activity) as DuplicateVerifyFragment).uiState.verifyCodeFieldState.value?.errorMessageType)
        (screen(activity) as DuplicateVerifyFragment).uiState.onCodeChange(code)
        waitUntil { screen(activity) is ManageFragment }
        // After sign-in the Manage landing is the only back-stack entry.
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)
    }

    @Test
    fun anUnverifiedUserIsVerifiedBySmsCodeThenSetsAPasscode() {
        // The value that addUser returns is the key that smsCode is asked with below.
        val uuid = server.addUser("tok", status = "VerificationRequired")
        val activity = launch(launchIntent(PasscodeRequest("tok", PasscodeType.Manage))).get()
        waitUntil { activity.supportFragmentManager.findFragmentByTag("wallet.verify") != null }
        (activity.supportFragmentManager.findFragmentByTag("wallet.verify") as DialogFragment).requireView().findViewById<View>(R.id.dialog_positive_btn).performClick()
        waitUntil { screen(activity) is UserVerifyFragment }
        assertEquals(activity.getString(R.string.login_verify_dialog_title), title(screen(activity) as UserVerifyFragment))
        (screen(activity) as UserVerifyFragment).uiState.onCodeChange(server.smsCode(uuid)!!)
        // Once verified, a user without a passcode goes on to set one on the activation screen.
        waitUntil { screen(activity) is ActivationFragment }
    }

    /** The message of what the launch threw. */
    private fun launchFailure(intent: Intent): String? = try {
        launch(intent)
        null
    } catch (e: Exception) {
        // Walks the cause chain to the innermost throwable, since the launch error may arrive
        // wrapped in others.
        generateSequence<Throwable>(e) { it.cause }.last().message
    }

    /** Waits for the system error dialog, confirms it, and returns the result the wallet finished with. */
    private fun confirmErrorDialog(activity: WalletActivity): String? {
        waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val message = dialog.findViewById<TextView>(android.R.id.message)?.text.toString()
        // Every path through this helper shows the same system error message, whatever result the
        // wallet then ends with.
        assertEquals(activity.getString(R.string.error_dialog_system_description), message)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { activity.isFinishing }
        return result(activity)?.resultCode
    }
}
