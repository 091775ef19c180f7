/*
 * Runs the passcode keypad, submits the digits through PasscodeEnterViewModel and routes the grant
 * that comes back. Keypad length and errors come from the view model, colours from the activity's
 * wallet style. grantResult triggers routing, and errorCode turns the errors the keypad doesn't
 * show into dialogs. Biometrics keep the passcode encrypted with an Android Keystore AES key that
 * needs user authentication, stored in preferences as the IV followed by the ciphertext in Base64.
 * The biometrics entry decrypts it and submits it like typed digits.
 */
package com.garravio.sdk.wallet

import android.graphics.Color
import android.os.Bundle
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.biometric.BiometricPrompt
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.wallet.ui.BackPressHandler
import app.wallet.ui.BiometricResultHandler
import app.wallet.ui.CardManageUseCase
import app.wallet.ui.CipherResultHandler
import app.wallet.ui.CoroutineUtils
import app.wallet.ui.DialogTypeLambda2
import app.wallet.ui.InvokeFragmentAction
import app.wallet.ui.PasscodeEntryState
import app.wallet.ui.PasscodeKeypad
import app.wallet.ui.PasscodeSubmitAction
import app.wallet.ui.WalletNavigator
import app.wallet.ui.WalletViewModel
import app.wallet.ui.showErrorAction
import com.garravio.sdk.wallet.view.SimpleToolBar
import core.DeviceCheck
import observers.ProgressBarObserver
import prefs.PreferenceStore
import progressui.ToolbarProgressObserver
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * Asks for the six-digit passcode and exchanges it for a grant (POST users/{uuid}/grant), then
 * hands the grant on by "passcode.destination": PayOffline and StoredValue open their screen with
 * it, the other destinations get it back as the fragment result "get.grant.request". Without a
 * destination (settings) the grant sets a new passcode, or with "passcode.biometrics" turns
 * biometrics on.
 */
class PasscodeFragment : Fragment() {
    val walletViewModel: WalletViewModel by activityViewModels()
    /**
     * Scoped to this fragment and built with the activity view model's token and user.
     */
    val passcodeViewModel: PasscodeEnterViewModel by viewModels {
        CardManageUseCase(CoroutineUtils.provideRepo(requireContext()), walletViewModel.accessToken, walletViewModel.user)
    }
    /**
     * Read on each use. An absent argument means the settings flow, and a name that is no enum
     * constant throws.
     */
    private val destination get() = arguments?.getString("passcode.destination")?.let { PasscodeDestination.valueOf(it) }
    private val preferences get() = PreferenceStore(requireContext()).preferences
    /**
     * Per user, so each user id has its own stored passcode in the same preferences.
     */
    private val biometricsKey get() = BIOMETRICS_KEY + walletViewModel.user.userId

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_passcode, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolBar = view.findViewById<SimpleToolBar>(R.id.passcode_toolbar)
        val progressBar = view.findViewById<ProgressBar>(R.id.passcode_progressbar)
        toolBar.setNavigationButton(R.drawable.icon_common_close, requireContext().getColor(R.color.black_800), BackPressHandler(this))
        toolBar.setTitle(getString(R.string.passcode_title))
        toolBar.setTitleColor(ContextCompat.getColor(requireContext(), R.color.black_900))
        val hasDestination = destination != null
        // Forgetting and biometrics are offered only with a destination. Biometrics also need a
        // stored passcode for this user and a device check result of Success.
        val entryState = PasscodeEntryState(
            hasForgetEntry = hasDestination,
            onForgetClick = { showForgetDialog() },
            hasBiometricsEntry = hasDestination && preferences.contains(biometricsKey) &&
                DeviceCheck(requireContext()).result() == DeviceCheckResult.Success,
            onBiometricsClick = BiometricDecryptAction(this),
        )
        view.findViewById<ComposeView>(R.id.passcode_compose).apply {
            // Disposes the composition with the fragment's view rather than on window detach, so
            // it follows the view's lifecycle.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val length = passcodeViewModel.passcodeLength.observeAsState(0).value
                val error = passcodeViewModel.errorCode.observeAsState().value
                val style = walletViewModel.walletStyle.observeAsState().value
                // Only a wrong or restricted passcode shows text on the keypad; other codes leave
                // it empty for the errorCode observer below. Without a wallet style, the default
                // WalletColor's primaryColor is parsed, and parseColor throws on a string it can't
                // read.
                PasscodeKeypad(
                    title = stringResource(R.string.passcode_enter_title),
                    length = length,
                    error = when (error) {
                        PasscodeError.UserPasscodeIncorrect -> stringResource(R.string.passcode_error_incorrect)
                        PasscodeError.PasscodeRestricted -> stringResource(R.string.passcode_error_restricted)
                        else -> null
                    },
                    primaryColor = Color.parseColor((style?.walletColor ?: WalletColor()).primaryColor),
                    state = entryState,
                    onDigit = AppendDigitReference(passcodeViewModel),
                    onDelete = RemoveLastAction(passcodeViewModel),
                )
            }
        }
        walletViewModel.walletStyle.observe(viewLifecycleOwner, ToolbarProgressObserver(this, toolBar, progressBar))
        passcodeViewModel.isLoading.observe(viewLifecycleOwner, ProgressBarObserver(progressBar, 0))
        val onGrant = InvokeFragmentAction(this)
        // Null values are ignored; any other grant result runs the routing action.
        passcodeViewModel.grantResult.observe(viewLifecycleOwner) { if (it != null) onGrant() }
        // A wrong or locked passcode is shown on the keypad; the other errors are dialogs.
        passcodeViewModel.errorCode.observe(viewLifecycleOwner) {
            val action = when (it) {
                PasscodeError.UserStatusIncorrect -> ErrorAction.UserStatusIncorrect
                PasscodeError.SystemError -> ErrorAction.SystemError
                else -> return@observe
            }
            // Cleared before the dialog is shown, so the value replayed to a recreated view does
            // not show it again.
            passcodeViewModel.errorCode.value = null
            requireActivity().showErrorAction(action)
        }
        CoroutineUtils.bindTokenUpdates(this, passcodeViewModel, walletViewModel::updateToken)
    }

    /** Hands the grant on to the destination (see the class comment). */
    fun postResult() {
        // Both the result and its grant code must be present; otherwise nothing happens.
        val result = passcodeViewModel.grantResult.value ?: return
        val grant = result.grant?.code ?: return
        passcodeViewModel.reset()
        val activity = requireActivity()
        when (destination) {
            PasscodeDestination.PayOffline -> replaceWith(OfflinePayFragment(), bundleOf("pay.offline.grant" to grant))
            // StoredValue starts from a copy of the caller's "passcode.destination.bundle", or an
            // empty bundle, and adds the grant as "stored.value.grant".
            PasscodeDestination.StoredValue -> replaceWith(
                StoredValueFragment(),
                Bundle(arguments?.getBundle("passcode.destination.bundle") ?: Bundle()).apply { putString("stored.value.grant", grant) },
            )
            // The biometric branch encrypts the entered passcode carried in result, not the grant.
            null -> if (arguments?.getBoolean("passcode.biometrics") == true) {
                encryptWithBiometrics(result.passcode)
            } else {
                replaceWith(PasscodeSetupFragment(), bundleOf("grantCode" to grant))
            }
            else -> {
                // PayOfflineRefresh, StoredValueRefresh, ConfirmToPay and DeleteCreditCard land
                // here. The grant goes to a listener on the activity's fragment manager, then this
                // screen is popped.
                activity.supportFragmentManager.setFragmentResult("get.grant.request", bundleOf("get.grant.result" to grant))
                activity.supportFragmentManager.popBackStack()
            }
        }
    }

    private fun replaceWith(fragment: Fragment, bundle: Bundle) =
        WalletNavigator.navigate(requireActivity(), fragment, bundle, StackNavigationAction.PopStackAndAdd)

    private fun showForgetDialog() {
        ForgetVerifyDialog().also {
            it.onSelected = DialogTypeLambda2(it)
            it.destination = destination
        }.show(requireActivity().supportFragmentManager, "forget.verify")
    }

    /** Biometrics turned on in the settings: the passcode is kept encrypted by a biometric key. */
    private fun encryptWithBiometrics(passcode: String) {
        val handler = BiometricResultHandler(this)
        // Any exception while getting the key or initialising the cipher reports Fail without
        // showing a prompt.
        val cipher = runCatching { biometricCipher(null) }.getOrNull() ?: return handler(BiometricResult.Fail)
        authenticate(cipher, { crypto ->
            val c = crypto.cipher!!
            // The IV chosen by the cipher on init is stored in front of the ciphertext, which ends
            // with GCM's 16-byte tag. A six-digit passcode gives 12 + 6 + 16 = 34 bytes, which is
            // 48 Base64 characters.
            val data = c.iv + c.doFinal(passcode.toByteArray(Charsets.UTF_8))
            preferences.edit().putString(biometricsKey, Base64.encodeToString(data, Base64.NO_WRAP)).apply()
            walletViewModel.setBusy(true)
            handler(BiometricResult.Success)
        }) { handler(BiometricResult.Fail) }
    }

    /** The biometrics entry: the stored passcode, decrypted once the user is recognised, is submitted. */
    fun decryptWithBiometrics() {
        // With no stored passcode nothing happens. The first 12 bytes are the IV that
        // encryptWithBiometrics wrote.
        val data = Base64.decode(preferences.getString(biometricsKey, null) ?: return, Base64.NO_WRAP)
        val cipher = runCatching { biometricCipher(data.copyOf(IV_SIZE)) }.getOrNull() ?: return
        // The remaining bytes are the ciphertext with its tag. A closed or failed prompt does
        // nothing, leaving the keypad for typing.
        authenticate(cipher, CipherResultHandler(data.copyOfRange(IV_SIZE, data.size), PasscodeSubmitAction(passcodeViewModel))) {}
    }

    private fun authenticate(cipher: Cipher, onSuccess: (BiometricPrompt.CryptoObject) -> Unit, onFail: () -> Unit) {
        val callback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                // A successful prompt without a crypto object counts as a failure.
                result.cryptoObject?.let(onSuccess) ?: onFail()
            }

            // An error, such as the user closing the prompt, ends in onFail. A non-matching
            // attempt goes to onAuthenticationFailed, which is not overridden, so the prompt stays
            // open for another try.
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) = onFail()
        }
        val info = BiometricPrompt.PromptInfo.Builder()
            .setTitle(getString(R.string.passcode_biometrics))
            .setNegativeButtonText(getString(R.string.dialog_close))
            .build()
        // The callbacks run on the main thread's executor, so they may touch views and preferences
        // directly. The cipher works only through this CryptoObject, because the key needs user
        // authentication for each use.
        BiometricPrompt(this, ContextCompat.getMainExecutor(requireContext()), callback)
            .authenticate(info, BiometricPrompt.CryptoObject(cipher))
    }

    /** An AES/GCM cipher on the wallet's biometric key (made on first use); iv null = encrypt. */
    private fun biometricCipher(iv: ByteArray?): Cipher {
        // load(null) is needed before an Android Keystore can be read.
        val keyStore = KeyStore.getInstance(KEY_STORE).apply { load(null) }
        // The key is generated once under KEY_ALIAS and shared by every user; only the preference
        // entry is per user. It allows encrypting and decrypting in GCM without padding, and each
        // use needs authentication.
        val key = keyStore.getKey(KEY_ALIAS, null) as SecretKey? ?: KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE).run {
            init(
                KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setUserAuthenticationRequired(true)
                    .build()
            )
            generateKey()
        }
        return Cipher.getInstance("AES/GCM/NoPadding").apply {
            // Encrypting takes no IV, so the keystore picks a fresh one. Decrypting must be given
            // the stored IV and the same 128-bit tag length.
            if (iv == null) init(Cipher.ENCRYPT_MODE, key) else init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, iv))
        }
    }

    companion object {
        /** The stored, encrypted passcode: this key plus the user's uuid in the wallet's preferences. */
        const val BIOMETRICS_KEY = "garravio.biometrics."
        private const val KEY_STORE = "AndroidKeyStore"
        private const val KEY_ALIAS = "garravio.wallet.biometrics"
        /**
         * GCM's usual 12-byte IV; decryptWithBiometrics splits the stored bytes at this size.
         */
        private const val IV_SIZE = 12
    }
}
