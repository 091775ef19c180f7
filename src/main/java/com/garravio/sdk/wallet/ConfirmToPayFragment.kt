/*
 * Drives a payment confirmation screen. On creation it reads a "paymentUrl" extra from the hosting
 * activity's intent and takes its "code" query parameter. With a code, it hands that code to
 * ConfirmViewModel.exchangeCode; without one, it shows a system error dialog that pops back. The
 * view combines an inflated layout, whose toolbar and progress bar are styled here, with a
 * ComposeView that renders ConfirmToPayContent from the confirm view model's LiveData. Observers
 * route the view model's result, error, navigation and dismiss streams to PaymentResultObserver,
 * and the activity-scoped WalletViewModel's walletStyle restyles the toolbar and overwrites
 * uiState.
 */
package com.garravio.sdk.wallet

import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import com.garravio.sdk.wallet.view.SimpleToolBar
import kotlinx.coroutines.launch
import progressui.ToolbarProgressObserver
import observers.ProgressBarObserver
import app.wallet.ui.CardManageUseCase
import app.wallet.ui.CardUiState
import app.wallet.ui.cardUiState
import app.wallet.ui.ColorResources
import walletui.ConfirmResultListener
import walletui.ConfirmToPayContent
import walletui.ConfirmViewModel
import app.wallet.ui.CoroutineUtils
import app.wallet.ui.IconResources
import app.wallet.ui.LayoutResources
import app.wallet.ui.PaymentResultObserver
import app.wallet.ui.RefreshOnSuccessLambda
import app.wallet.ui.ResourceIds
import app.wallet.ui.StringResources
import app.wallet.ui.WalletNavigator
import app.wallet.ui.WalletViewModel
import app.wallet.ui.BackPressAction
import app.wallet.ui.PayErrorAction

class ConfirmToPayFragment : Fragment() {

    private val walletViewModel: WalletViewModel by activityViewModels()
    /**
     * Built on first access, and the factory captures the wallet view model's accessToken and user
     * at that moment.
     */
    val confirmViewModel: ConfirmViewModel by viewModels {
        val repo = CoroutineUtils.provideRepo(requireContext())
        CardManageUseCase(repo, walletViewModel.accessToken, walletViewModel.user)
    }
    /**
     * Assigned in onViewCreated. If the missing-code dialog closes before the view exists, it is
     * still null and the ?. access skips disabling it.
     */
    private var backPressedCallback: OnBackPressedCallback? = null
    /**
     * Comes from the activity's intent extras, not from fragment arguments, and is null when there
     * are no extras or no such key.
     */
    val paymentUrl: String? by lazy {
        requireActivity().intent.extras?.getString("paymentUrl")
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val url = paymentUrl ?: null
        // For example, a url ending in ?code=abc123 gives "abc123". A url without that parameter,
        // or a null url, gives null and leads to the error dialog.
        val code = url?.let { Uri.parse(it).getQueryParameter("code") }
        if (code == null) {
            val activityOrThrow = requireActivity()
            val str2 = null
            val string = getString(StringResources.error_dialog_system_description)
            WalletNavigator.showDialog(
                activityOrThrow,
                str2,
                string,
                null,
            ) {
                // Disabling the callback first lets the following onBackPressed reach the
                // dispatcher's other handlers instead of being caught by this fragment's callback
                // again.
                val bool = false
                val ob = backPressedCallback
                ob?.isEnabled = bool
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        } else {
            // Runs in the view model's scope, so the exchange continues across fragment recreation
            // until the view model is cleared.
            confirmViewModel.viewModelScope.launch {
                confirmViewModel.exchangeCode(code)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val confirm_to_pay_toolbar =
            view.findViewById<SimpleToolBar>(ResourceIds.confirm_to_pay_toolbar)
        val cv = view.findViewById<ComposeView>(ResourceIds.confirm_to_pay_compose)
        val view2 = view.findViewById<View>(ResourceIds.confirm_to_pay_progressbar_layer)
        val bar = view.findViewById<ProgressBar>(ResourceIds.confirm_to_pay_progressbar)
        // Sets the color on the activity's window, so it affects the whole activity and not only
        // this fragment's view.
        requireActivity().window.statusBarColor =
            ContextCompat.getColor(requireContext(), ColorResources.black_800)
        val btn = IconResources.icon_common_close
        val closeColor = requireContext().getColor(ColorResources.black_100)
        confirm_to_pay_toolbar.setNavigationButton(btn, closeColor) {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        val string = getString(StringResources.confirm_to_pay_title)
        confirm_to_pay_toolbar.setTitle(string)
        confirm_to_pay_toolbar.setTitleColor(
            ContextCompat.getColor(
                requireContext(),
                ColorResources.black_100
            )
        )
        val c = ContextCompat.getColor(requireContext(), ColorResources.black_800)
        bar.setIndeterminateTintList(ColorStateList.valueOf(c))
        // Ties the composition's disposal to the view tree's lifecycle owner, so it follows the
        // fragment's view lifecycle rather than the fragment's own lifecycle.
        cv.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        cv.setContent {
            // observeAsState supplies values while the LiveData is unset: an empty CardUiState for
            // uiState, false for isCurrentMethod, and null for paymentData and selectedMethod.
            ConfirmToPayContent(
                confirmViewModel.uiState.observeAsState(
                    CardUiState()
                ).value,
                confirmViewModel.paymentData.observeAsState().value,
                confirmViewModel.selectedMethod.observeAsState().value,
                confirmViewModel.isCurrentMethod.observeAsState(false).value,
                confirmViewModel::selectMethod,
                confirmViewModel::confirm,
                BackPressAction(this),
                PayErrorAction(this),
                InstalmentSelectRef(confirmViewModel)
            )
        }
        // One observer class serves four streams, and its second argument differs for each stream
        // it is attached to.
        val transactionObserver = PaymentResultObserver(this, 0)
        confirmViewModel.transactionResult.observe(viewLifecycleOwner, transactionObserver)
        val vo = ProgressBarObserver(view2, 1)
        confirmViewModel.progressVisible.observe(viewLifecycleOwner, vo)
        val errorObserver = PaymentResultObserver(this, 1)
        confirmViewModel.errorState.observe(viewLifecycleOwner, errorObserver)
        val navigationObserver = PaymentResultObserver(this, 2)
        confirmViewModel.navigation.observe(viewLifecycleOwner, navigationObserver)
        val dismissObserver = PaymentResultObserver(this, 3)
        confirmViewModel.dismissEvent.observe(viewLifecycleOwner, dismissObserver)
        val styleObserver = ToolbarProgressObserver(this, confirm_to_pay_toolbar, bar)
        // The first walletStyle observer restyles the toolbar and progress bar. The second
        // replaces the confirm model's uiState with the style's cardUiState, overwriting whatever
        // state was there.
        walletViewModel.walletStyle.observe(viewLifecycleOwner, styleObserver)
        walletViewModel.walletStyle.observe(viewLifecycleOwner) { confirmViewModel.uiState.value = it.cardUiState() }
        val tokenAction = UpdateTokenAction(walletViewModel)
        CoroutineUtils.bindTokenUpdates(this, confirmViewModel, tokenAction)
        // Stored so that the missing-code dialog in onCreate can disable it before popping back.
        backPressedCallback = CoroutineUtils.addBackCallback(this)
        CoroutineUtils.observeSelection(this) { confirmViewModel.refresh() }
        CoroutineUtils.observeRefresh(this, RefreshOnSuccessLambda(this))
        val string2 = "get.grant.request"
        // Registered on the activity's fragment manager under "get.grant.request" and
        // "pay.request", so results sent to those keys from other fragments reach
        // ConfirmResultListener with argument 0 or 1. The listeners are bound to the view
        // lifecycle and are removed when the view is destroyed.
        requireActivity().supportFragmentManager.setFragmentResultListener(string2, viewLifecycleOwner, ConfirmResultListener(this, 0))
        val string3 = "pay.request"
        requireActivity().supportFragmentManager.setFragmentResultListener(string3, viewLifecycleOwner, ConfirmResultListener(this, 1))
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(LayoutResources.fragment_confirm_to_pay, viewGroup, false)
    }
}
