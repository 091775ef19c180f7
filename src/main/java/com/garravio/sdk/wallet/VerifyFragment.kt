/*
 * Base screen for entering a verification code. It inflates a layout holding a toolbar, a progress
 * bar and a Compose view, and renders VerifyScreen from the subclass's uiState LiveData.
 * Subclasses choose the Resend and Verify response types and supply uiState, the toolbar title
 * format and onVerified. Style and user data come from the activity-shared wallet view model.
 * Loading, resend, verify and error events come from uiState and go to observers that are tagged
 * by index and bound to the view lifecycle.
 */
package com.garravio.sdk.wallet

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.map
import com.garravio.sdk.wallet.view.SimpleToolBar
import observers.ProgressBarObserver
import progressui.ToolbarProgressObserver
import app.wallet.ui.BaseResponse
import app.wallet.ui.ColorResources
import app.wallet.ui.CoroutineUtils
import app.wallet.ui.IconResources
import app.wallet.ui.LayoutResources
import app.wallet.ui.NoReceiveSMSSectionState
import app.wallet.ui.ResourceIds
import app.wallet.ui.ResultValueExtractor
import app.wallet.ui.VerifyCodeFieldState
import walletcore.VerifyScreen
import app.wallet.ui.VerifyViewModel
import app.wallet.ui.VerifyObserver
import app.wallet.ui.WalletViewModel

abstract class VerifyFragment<Resend : BaseResponse, Verify : BaseResponse> : Fragment() {

    val verifyViewModel: WalletViewModel by createViewModelLazy(WalletViewModel::class, { requireActivity().viewModelStore })

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val contentView = inflater.inflate(LayoutResources.fragment_verify, container, false)
        val composeView = contentView.findViewById<ComposeView>(ResourceIds.verify_compose)
        val simpleToolBar = contentView.findViewById<SimpleToolBar>(ResourceIds.verify_toolbar)
        val progressBar = contentView.findViewById<ProgressBar>(ResourceIds.verify_progressbar)
        // Sets the status bar color on the host activity's window, not on a view of this fragment.
        requireActivity().window.statusBarColor =
            ContextCompat.getColor(requireContext(), ColorResources.black_100)
        simpleToolBar.setNavigationButton(
            IconResources.icon_common_close,
            requireContext().getColor(ColorResources.black_800)
        ) {
            // Close goes through the back dispatcher, so any registered back callbacks handle it
            // as they would a system back press.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        simpleToolBar.setTitleColor(
            ContextCompat.getColor(
                requireContext(),
                ColorResources.black_900
            )
        )
        // The screen's heading, for the wallet this code is for.
        simpleToolBar.setTitle(formatResendText(verifyViewModel.walletInfo.walletName))
        // Disposes the composition when the fragment's view tree lifecycle is destroyed, which can
        // happen while the fragment itself lives on.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        // The mapped LiveData computes only while it is observed. observeAsState(0) below shows 0
        // as countryCode until it first emits.
        val user = verifyViewModel.userLiveData.map { ResultValueExtractor<WalletState, Int>().apply(it) as Int }
        composeView.setContent {
            val colors = uiState.colors.observeAsState()
            val black900 = Color.parseColor(
                colors.value?.primaryColor
            )
            val black400 = Color.parseColor(
                colors.value?.minorColor
            )
            // requireArguments throws if the fragment has no arguments, and a missing param1 gives
            // an empty mobile string.
            val sendCode = requireArguments().getString("param1") ?: ""
            VerifyScreen(
                primaryColor = black900,
                minorColor = black400,
                mobile = sendCode,
                countryCode = user.observeAsState(0).value,
                codeFieldState = uiState.verifyCodeFieldState.observeAsState(
                    VerifyCodeFieldState()
                ).value,
                noReceiveSmsSectionState = uiState.noReceiveSmsState.observeAsState(
                    NoReceiveSMSSectionState()
                ).value
            )
        }
        verifyViewModel.walletStyle.observe(
            viewLifecycleOwner,
            ToolbarProgressObserver(this, simpleToolBar, null)
        )
        // Indexes 0 to 3 tell VerifyObserver which source fired: user data, resend, verify and
        // error events.
        verifyViewModel.userLiveData.observe(
            viewLifecycleOwner,
            VerifyObserver(this, 0)
        )
        uiState.loading.observe(viewLifecycleOwner, ProgressBarObserver(progressBar, 7))
        uiState.resendEvents.observe(
            viewLifecycleOwner,
            VerifyObserver(this, 1)
        )
        uiState.verifyEvents.observe(
            viewLifecycleOwner,
            VerifyObserver(this, 2)
        )
        uiState.errorEvents.observe(
            viewLifecycleOwner,
            VerifyObserver(this, 3)
        )
        // Gives collectToken this fragment, uiState and the shared model's updateToken as a bound
        // reference.
        CoroutineUtils.collectToken(
            this,
            uiState,
            verifyViewModel::updateToken
        )
        return contentView
    }

    /**
     * Multiplying by the Long literal makes the product a Long, so 60 gives 60000 and large counts
     * don't wrap as an Int product would.
     */
    fun secondsToMillis(i: Int) = i * 1000L

    /**
     * onCreateView reads this, so subclasses must be able to provide it by then.
     */
    abstract val uiState: VerifyViewModel<Resend, Verify>

    abstract fun formatResendText(text: String): String

    abstract fun onVerified(response: Verify)
}
