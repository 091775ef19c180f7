/*
 * Drives the passcode screens through their Compose semantics tree. node searches depth-first for
 * a node showing a text, tap clicks one key node per character, and setText invokes the first
 * SetText action it finds. Every step idles the main looper so the tree settles before the next
 * lookup. Each test starts a fresh server with one user whose passcode is 123456 and one default
 * credit card.
 */
package com.garravio.sdk.wallet

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.hardware.biometrics.BiometricManager
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.wallet.ui.BiometricResultHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowDialog
import stubs.WalletServerStub
import java.time.Duration

/**
 * Passcode, forgotten passcode and settings, each run from WalletActivity as a host starts it,
 * against the wallet server stand-in. Keys and the code field are used through their Compose
 * semantics (click, set text), as a user would.
 */
@RunWith(AndroidJUnit4::class)
class PasscodeTest {
    private lateinit var server: WalletServerStub
    private lateinit var user: String

    @Before
    fun setUp() {
        server = WalletTestSupport.startServer()
        user = server.addUser("mp-passcode", passcode = "123456")
        server.addCard(user, "CreditCard", isDefault = true)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun aWrongPasscodeShowsItsErrorAndTheRightOneOpensPayOfflineWithTheGrant() {
        val activity = open(PasscodeType.PayOffline)
        val passcode = waitFor { current(activity) as? PasscodeFragment }
        val loading = mutableListOf<Boolean>()
        // Records every isLoading value from here on, starting with the false already held when
        // observing begins.
        passcode.passcodeViewModel.isLoading.observe(passcode.viewLifecycleOwner) { loading += it }
        tap(passcode, "111111")
        waitFor { passcode.passcodeViewModel.errorCode.value.takeIf { it == PasscodeError.UserPasscodeIncorrect } }
        // The progress shows while the passcode is checked, and goes with the answer.
        assertEquals(listOf(false, true, false), loading)
        // The error text is found in the semantics tree, so it is on screen.
        assertNotNull(node(passcode, activity.getString(R.string.passcode_error_incorrect)))
        assertSame(passcode, current(activity))
        // The keypad, its entry dots and the error draw on white, not on the brand's primary colour.
        assertEquals(Color.WHITE, (passcode.requireView().background as ColorDrawable).color)

        tap(passcode, "123456")
        val pay = waitFor { current(activity) as? OfflinePayFragment }
        // The grant handed to pay offline is the server's, which starts with "g-".
        assertTrue(pay.requireArguments().getString("pay.offline.grant")!!.startsWith("g-"))
    }

    @Test
    fun aForgottenPasscodeIsResetAfterTheSmsCodeAndTheNewOneOpensTheDestination() {
        val activity = open(PasscodeType.PayOffline)
        val passcode = waitFor { current(activity) as? PasscodeFragment }
        // Forget opens a confirm dialog, and its positive button starts SMS verification.
        click(node(passcode, activity.getString(R.string.passcode_forget))!!)
        val dialog = waitFor { activity.supportFragmentManager.findFragmentByTag("forget.verify") as? ForgetVerifyDialog }
        dialog.positiveButton.performClick()
        val verify = waitFor { current(activity) as? ForgetTokenFragment }
        assertEquals(activity.getString(R.string.forget_verify_dialog_title), WalletTestSupport.title(verify))
        val sms = waitFor { server.smsCode(user) }

        // Enters a code that surely differs from the SMS: 100001 if the SMS is 100000, otherwise
        // 100000.
        setText(verify, if (sms == "100000") "100001" else "100000")
        waitFor { verify.uiState.verifyCodeFieldState.value?.errorMessageType?.takeIf { it == VerifyErrorMessageType.CodeIncorrect } }
        assertNotNull(node(verify, activity.getString(R.string.verify_code_incorrect)))
        // The code screen, opened once the page is in the brand's primary colour, draws on white.
        assertEquals(Color.WHITE, (verify.requireView().background as ColorDrawable).color)
        // The right code moves on to setting a new passcode.
        setText(verify, sms)
        val setup = waitFor { current(activity) as? PasscodeSetupFragment }
        tap(setup, "654321")
        // Waits for the re-enter title before the second entry, so its keys land on the second
        // stage.
        waitFor { node(setup, activity.getString(R.string.reenter_passcode_title)) }
        tap(setup, "654321")
        val done = waitFor { ShadowDialog.getLatestDialog() as? AlertDialog }
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // A PasscodeFragment instance other than the first proves the flow came round again, and
        // the new passcode then opens pay offline.
        val again = waitFor { (current(activity) as? PasscodeFragment)?.takeIf { it !== passcode } }
        tap(again, "654321")
        waitFor { current(activity) as? OfflinePayFragment }
    }

    @Test
    fun theCodeCanBeResentOnceTheCountdownEndsAndTheNewCodeIsTaken() {
        val activity = open(PasscodeType.PayOffline)
        click(node(waitFor { current(activity) as? PasscodeFragment }, activity.getString(R.string.passcode_forget))!!)
        waitFor { activity.supportFragmentManager.findFragmentByTag("forget.verify") as? ForgetVerifyDialog }.positiveButton.performClick()
        val verify = waitFor { current(activity) as? ForgetTokenFragment }
        val first = waitFor { server.smsCode(user) }
        // No SMS starts a 60 s countdown, and the resend link is absent until it ends.
        click(waitFor { node(verify, activity.getString(R.string.verify_no_sms)) })
        assertNotNull(node(verify, activity.getString(R.string.verify_resend_in, "60s")))
        assertNull(node(verify, activity.getString(R.string.verify_resend)))

        // Advancing the looper clock by 60 s ends the countdown without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        click(waitFor { node(verify, activity.getString(R.string.verify_resend)) })
        // The second code must differ from the first, which proves a new SMS was sent.
        val second = waitFor { server.smsCode(user)?.takeIf { it != first } }
        setText(verify, second)
        waitFor { current(activity) as? PasscodeSetupFragment }
    }

    @Test
    fun settingsChangeThePasscodeAfterTheGrantAndARepeatThatDiffersStartsOver() {
        // With biometrics unavailable, settings hides its entry.
        biometrics().setCanAuthenticate(false)
        val activity = open(PasscodeType.Settings)
        val settings = waitFor { current(activity) as? SettingsFragment }
        assertEquals(View.GONE, settings.requireView().findViewById<View>(R.id.biometrics_entry).visibility)
        settings.requireView().findViewById<View>(R.id.modify_passcode_entry).performClick()
        // Changing the passcode first asks for the current one.
        tap(waitFor { current(activity) as? PasscodeFragment }, "123456")
        val setup = waitFor { current(activity) as? PasscodeSetupFragment }
        val reenter = activity.getString(R.string.reenter_passcode_title)

        tap(setup, "654321")
        waitFor { node(setup, reenter) }
        // The mismatch 654320 shows the confirm error and goes back to the new-passcode title, so
        // the pair is entered again from the start.
        tap(setup, "654320")
        waitFor { node(setup, activity.getString(R.string.passcode_error_confirm)) }
        assertNotNull(node(setup, activity.getString(R.string.setting_new_passcode_title)))
        tap(setup, "654321")
        waitFor { node(setup, reenter) }
        tap(setup, "654321")
        waitFor { ShadowDialog.getLatestDialog() as? AlertDialog }.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { current(activity) as? SettingsFragment }

        // The new passcode is the one the server now grants.
        (current(activity) as SettingsFragment).requireView().findViewById<View>(R.id.modify_passcode_entry).performClick()
        val check = waitFor { current(activity) as? PasscodeFragment }
        // The old passcode is now refused, and the new one passes on to setup.
        tap(check, "123456")
        waitFor { check.passcodeViewModel.errorCode.value.takeIf { it == PasscodeError.UserPasscodeIncorrect } }
        tap(check, "654321")
        waitFor { current(activity) as? PasscodeSetupFragment }
    }

    @Test
    fun biometricsTurnedOnFromTheSwitchLeaveOneSettingsScreen() {
        biometrics().setCanAuthenticate(true)
        val activity = open(PasscodeType.Settings)
        val settings = waitFor { current(activity) as? SettingsFragment }
        assertEquals(Color.WHITE, (settings.requireView().background as ColorDrawable).color)
        assertEquals(View.VISIBLE, settings.requireView().findViewById<View>(R.id.biometrics_entry).visibility)
        // The back-stack depth before the switch; after biometrics it is the same, so settings
        // replaced itself rather than stacking.
        val entries = activity.supportFragmentManager.backStackEntryCount
        settings.requireView().findViewById<View>(R.id.biometrics_entry_switch).performClick()
        val passcode = waitFor { current(activity) as? PasscodeFragment }

        // The prompt's key needs AndroidKeyStore, which Robolectric lacks: the prompt's success is handed on as it would be.
        BiometricResultHandler(passcode)(BiometricResult.Success)
        waitFor { (current(activity) as? SettingsFragment)?.takeIf { it !== settings } }
        assertEquals(entries, activity.supportFragmentManager.backStackEntryCount)
        // Exactly one SettingsFragment is left in the manager.
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is SettingsFragment })
    }

    private fun biometrics(): ShadowBiometricManager =
        Shadow.extract(ApplicationProvider.getApplicationContext<Context>().getSystemService(BiometricManager::class.java))

    private fun open(landing: PasscodeType) = WalletTestSupport.launch("mp-passcode", landing)

    private fun current(activity: WalletActivity): Fragment? = WalletTestSupport.screen(activity)

    private fun root(fragment: Fragment): SemanticsNode {
        // Verify screens keep their Compose tree in verify_compose and the others in
        // passcode_compose; the ComposeView's first child is the root that exposes semantics.
        val compose = fragment.requireView().findViewById<ComposeView>(
            if (fragment is VerifyFragment<*, *>) R.id.verify_compose else R.id.passcode_compose
        )
        return (compose.getChildAt(0) as ViewRootForTest).semanticsOwner.rootSemanticsNode
    }

    /** The node showing [text], if the screen shows it. */
    private fun node(fragment: Fragment, text: String): SemanticsNode? {
        // Idles first so the tree reflects the latest state, then returns the first node,
        // depth-first, whose Text matches exactly.
        idle()
        fun find(n: SemanticsNode): SemanticsNode? =
            n.takeIf { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
                ?: n.children.firstNotNullOfOrNull(::find)
        return find(root(fragment))
    }

    private fun click(node: SemanticsNode) {
        // Invokes the node's OnClick action directly, as a tap would, then idles so the result
        // renders.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /**
     * Each character is a key label: "123456" clicks keys 1 to 6, waiting for each key node to
     * appear.
     */
    private fun tap(fragment: Fragment, keys: String) = keys.forEach { click(waitFor { node(fragment, it.toString()) }) }

    private fun setText(fragment: Fragment, text: String) {
        // The first node depth-first that accepts SetText is the code field.
        fun field(n: SemanticsNode): SemanticsNode? =
            n.takeIf { SemanticsActions.SetText in it.config } ?: n.children.firstNotNullOfOrNull(::field)
        idle()
        field(root(fragment))!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper until [value] has one (the repo's calls finish on other threads). */
    private fun <T> waitFor(value: () -> T?): T {
        var found: T? = null
        // Stores each value it sees, so found!! holds once waitUntil returns.
        WalletTestSupport.waitUntil { value().also { found = it } != null }
        return found!!
    }
}
