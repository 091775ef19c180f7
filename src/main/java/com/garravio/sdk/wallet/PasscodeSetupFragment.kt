/*
 * Runs a two-entry passcode setup on a Compose keypad whose screen state lives in four LiveData
 * fields: input, reenter, error and loading. onDigit adds digits to input and calls submit at six.
 * submit sends the first entry through handler.requestTokenExchange and the confirmation through
 * requestGrantExchange. A successful first step sets reenter, so the title and back behaviour
 * switch to confirmation; a successful second step calls done. Any failure records an error and
 * returns to the first entry. The handler is built lazily on the first submit, so it captures the
 * access token and user in place at that moment.
 */
package com.garravio.sdk.wallet

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.map
import app.wallet.ui.CoroutineUtils
import app.wallet.ui.ForgetPasscodeFlowData
import app.wallet.ui.FragmentPasscodeTitleMapper
import app.wallet.ui.GrantSessionHandler
import app.wallet.ui.OperationResult
import app.wallet.ui.PasscodeEntryState
import app.wallet.ui.PasscodeGrantHandler
import app.wallet.ui.PasscodeKeypad
import app.wallet.ui.PasscodeTitleByContextMapper
import app.wallet.ui.PasscodeTitleFromContextMapper
import app.wallet.ui.ShowResetSuccessLambda
import app.wallet.ui.TokenViewModel
import app.wallet.ui.WalletRepoAdapter
import app.wallet.ui.WalletViewModel
import app.wallet.ui.navigateHome
import app.wallet.ui.navigateTo
import com.garravio.sdk.wallet.view.SimpleToolBar
import kotlinx.coroutines.launch
import observers.ProgressBarObserver
import prefs.PreferenceStore

/**
 * Sets a passcode: enter it, then enter it again; each entry is one server step. With the argument
 * "grantCode" (a grant from the passcode or the SMS code) it replaces the passcode
 * (GrantSessionHandler: PUT transaction-passcodes, then PUT transaction-passcodes/reset); without
 * it, it sets the first passcode (WalletRepoAdapter kind 0: POST transaction-passcodes twice).
 */
open class PasscodeSetupFragment : Fragment() {
    val walletViewModel: WalletViewModel by activityViewModels()
    private val tokenViewModel: TokenViewModel by activityViewModels()
    /**
     * Only the key's presence counts, so "grantCode" mapped to null still selects the grant path;
     * it is re-read from arguments on every access.
     */
    private val withGrant get() = arguments?.containsKey("grantCode") == true
    /**
     * Built on first use (the first submit), after the fragment is attached, so requireContext is
     * safe; with no arguments parseArguments receives an empty Bundle rather than null.
     */
    private val handler: PasscodeGrantHandler by lazy {
        val repo = CoroutineUtils.provideRepo(requireContext())
        val user = walletViewModel.user
        (if (withGrant) GrantSessionHandler(repo, walletViewModel.accessToken, user) else WalletRepoAdapter(repo, walletViewModel.accessToken, user, 0))
            .apply { parseArguments(arguments ?: Bundle()) }
    }
    /**
     * false while taking the first entry, true while taking the confirmation; it drives the title
     * mapper, the back handling and which handler call submit makes.
     */
    private val reenter = MutableLiveData(false)
    /**
     * Digits typed so far; the keypad is given only its length, so digits are never rendered.
     */
    private val input = MutableLiveData("")
    /**
     * null hides the message; only PasscodeConfirmedIncorrect and PasscodeInvalid have a text,
     * other types show nothing on the keypad.
     */
    private val error = MutableLiveData<WalletErrorType?>()
    private val loading = MutableLiveData(false)
    private lateinit var backCallback: OnBackPressedCallback

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_passcode, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolBar = view.findViewById<SimpleToolBar>(R.id.passcode_toolbar)
        val progressBar = view.findViewById<ProgressBar>(R.id.passcode_progressbar)
        // Back on the re-entry starts over; otherwise it leaves the screen.
        backCallback = requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            if (reenter.value == true) {
                reenter.value = false
                input.value = ""
            } else {
                isEnabled = false
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
        toolBar.setNavigationButton(R.drawable.icon_common_back, requireContext().getColor(R.color.black_800)) {
            // Routed through the dispatcher so the toolbar arrow gets the same "restart
            // confirmation first" behaviour as the system back.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        toolBar.setTitle(getString(R.string.passcode_title))
        toolBar.setTitleColor(ContextCompat.getColor(requireContext(), R.color.black_900))
        // Grant mode wins over the subclass check, so an ActivationFragment given "grantCode"
        // still uses FragmentPasscodeTitleMapper.
        val mapper = if (withGrant) FragmentPasscodeTitleMapper<Boolean, String>(this)
            else if (this is ActivationFragment) PasscodeTitleFromContextMapper<Boolean, String>(this) else PasscodeTitleByContextMapper<Boolean, String>(this)
        // Recomputed on every reenter change, so the title flips between first-entry and
        // confirmation text without touching the keypad.
        val title = reenter.map { mapper.apply(it) as String }
        view.findViewById<ComposeView>(R.id.passcode_compose).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val style = walletViewModel.walletStyle.observeAsState().value
                PasscodeKeypad(
                    title = title.observeAsState("").value,
                    length = input.observeAsState("").value.length,
                    error = when (error.observeAsState().value) {
                        WalletErrorType.PasscodeConfirmedIncorrect -> stringResource(R.string.passcode_error_confirm)
                        WalletErrorType.PasscodeInvalid -> stringResource(R.string.passcode_error_invalid)
                        else -> null
                    },
                    primaryColor = Color.parseColor((style?.walletColor ?: WalletColor()).primaryColor),
                    state = PasscodeEntryState(),
                    onDigit = ::onDigit,
                    onDelete = { input.value = input.value.orEmpty().dropLast(1) },
                )
            }
        }
        // loading is set true before each request and false when it returns, and progressBar
        // follows it through this observer.
        loading.observe(viewLifecycleOwner, ProgressBarObserver(progressBar, 0))
    }

    private fun onDigit(digit: String) {
        val passcode = input.value.orEmpty() + digit
        // Example: input "12345" plus "6" becomes six digits and is submitted; any tap after that,
        // or any tap while loading is true, is dropped.
        if (passcode.length > 6 || loading.value == true) return
        input.value = passcode
        if (passcode.length == 6) submit(passcode)
    }

    private fun submit(passcode: String) {
        // Captured before launching so a back press that clears reenter mid-request cannot change
        // which call is made or what happens on success.
        val confirming = reenter.value == true
        loading.value = true
        viewLifecycleOwner.lifecycleScope.launch {
            val result = if (confirming) handler.requestGrantExchange(passcode) else handler.requestTokenExchange(passcode)
            loading.value = false
            // Cleared on success and failure alike, so the next entry always starts from zero
            // digits.
            input.value = ""
            if (result is OperationResult.Success) {
                error.value = null
                if (confirming) done() else reenter.value = true
                return@launch
            }
            // A Fail maps its server error code through the handler; any other non-success result
            // becomes UncaughtError. The following line then sends the user back to the first
            // entry.
            val type = if (result is OperationResult.Fail) handler.toErrorType(result.errorData.error.code) else WalletErrorType.UncaughtError
            error.value = type
            reenter.value = false
            type.action(requireActivity())
        }
    }

    /**
     * A replaced passcode no longer matches what biometrics kept, so that is dropped and the
     * dialog says so. The first passcode goes on to the activation success screen.
     */
    private fun done() {
        // First-time setup has no biometrics to clear and replaces this screen with the activation
        // success screen.
        if (!withGrant) return requireActivity().navigateTo(ActivateSuccessFragment(), navigationAction = StackNavigationAction.Replace)
        val preferences = PreferenceStore(requireContext()).preferences
        // The biometrics preference is stored per user: BIOMETRICS_KEY followed by the user id.
        val key = PasscodeFragment.BIOMETRICS_KEY + walletViewModel.user.userId
        val hadBiometrics = preferences.contains(key)
        if (hadBiometrics) {
            preferences.edit().remove(key).apply()
            walletViewModel.setBusy(false)
        }
        // Receives true when no biometrics entry existed, so the dialog can tell the user whether
        // biometrics were dropped.
        ShowResetSuccessLambda(this, backCallback)(!hadBiometrics)
    }

    /**
     * After the reset dialog: a forgotten-passcode flow asks for the new passcode on the way to a
     * destination that opens its own screen (PayOffline, StoredValue); the others (the screen that
     * asked for the grant was cleared) and the restricted screen's go home; the settings get back.
     */
    fun leave() {
        // The flow data is read and then reset before navigating, so a later passcode flow starts
        // without this destination or restricted flag.
        val flow = tokenViewModel.forgetPasscodeFlowData
        tokenViewModel.forgetPasscodeFlowData = ForgetPasscodeFlowData()
        val activity = requireActivity()
        val destination = flow.destinationWithCode
        // Order matters: isFromRestricted is checked first, so a restricted reset goes home even
        // if a PayOffline or StoredValue destination is set.
        when {
            flow.isFromRestricted -> activity.navigateHome()
            // The destination's name travels under "passcode.destination", and this fragment is
            // replaced rather than stacked.
            destination == PasscodeDestination.PayOffline || destination == PasscodeDestination.StoredValue -> activity.navigateTo(
                PasscodeFragment(),
                bundleOf("passcode.destination" to destination.name),
                StackNavigationAction.Replace
            )
            destination != null -> activity.navigateHome()
            else -> activity.onBackPressedDispatcher.onBackPressed()
        }
    }
}
