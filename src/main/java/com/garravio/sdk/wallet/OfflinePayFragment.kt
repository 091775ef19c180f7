/*
 * Shows the offline payment page. onCreate seeds the offline view model with an optional grant
 * from the arguments and starts loading recommendations, and onViewCreated styles the toolbar,
 * hosts the Compose screen and wires the observers. The offline view model is built from the
 * activity-scoped wallet view model's access token and user. State flows from LiveData on the
 * offline view model into the Compose screen and into OfflinePayObserver instances, while wallet
 * style changes restyle the views. Progress is shown while the fragment is started and hidden when
 * it stops.
 */
package com.garravio.sdk.wallet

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
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.wallet.ui.*
import com.garravio.sdk.wallet.view.SimpleToolBar
import kotlinx.coroutines.launch

/**
 * Presents the offline payment page.
 */
class OfflinePayFragment: Fragment() {

    val walletViewModel: WalletViewModel by activityViewModels()

    /**
     * Created lazily on first access, which happens in onCreate; the factory lambda reads
     * walletViewModel, so the activity must already be attached.
     */
    val offlineViewModel: PayOfflineViewModel by viewModels {
        CardManageUseCase(
            repository = CoroutineUtils.provideRepo(requireContext()),
            accessToken = walletViewModel.accessToken,
            user = walletViewModel.user,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the "pay.offline.grant" argument, transactionRef keeps whatever value the view
        // model already holds.
        arguments?.getString("pay.offline.grant")?.let { grant ->
            offlineViewModel.transactionRef = grant
        }
        // Loading is raised before the launch; the coroutine runs in viewModelScope, so it
        // outlives view recreation and is cancelled only when the view model is cleared.
        offlineViewModel.loading.value = true
        offlineViewModel.viewModelScope.launch { getRecommendationsCoroutine(offlineViewModel) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pageView = view.findViewById<View>(R.id.pay_offline_page)
        val toolBar = view.findViewById<SimpleToolBar>(R.id.pay_offline_toolbar)
        val composeView = view.findViewById<ComposeView>(R.id.pay_offline_compose)
        val progressBar = view.findViewById<ProgressBar>(R.id.pay_offline_progressbar)

        requireActivity().window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.black_800)
        val toolbarColor = ContextCompat.getColor(requireContext(), R.color.black_100)
        toolBar.setNavigationButton(R.drawable.icon_common_back, toolbarColor) {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        toolBar.setTitleColor(toolbarColor)
        toolBar.setTitle(title = getString(R.string.pay_offline_title))
        toolBar.addEntry(title = getString(R.string.pay_offline_manage_entry), color = toolbarColor) {
            WalletNavigator.navigate(
                requireActivity(),
                ManageFragment(),
                stackNavigationAction = StackNavigationAction.AddStack,
            )
        }

        // Disposes the composition when the view's lifecycle is destroyed, matching the
        // viewLifecycleOwner used by the observers below.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            PayOfflineScreen(
                navigationEvent = offlineViewModel.navigationEvent.observeAsState(initial = CardUiState()).value,
                pageState = offlineViewModel.pageState.observeAsState().value,
                errorMessage = offlineViewModel.errorMessage.observeAsState(initial = "").value,
                qrCode = offlineViewModel.qrCode.observeAsState().value,
                cancelAction = PayOfflineCancel(offlineViewModel = offlineViewModel),
                manageAction = PayOfflineManage(fragment = this),
                retryAction = PayOfflineRetry(offlineViewModel = offlineViewModel),
                onTypeSelect = offlineViewModel::selectPayType,
                onRedirect = { RedirectLauncherAction(this, it)() },
            )
        }

        walletViewModel.walletStyle.observe(viewLifecycleOwner, observers.StyleObserver(this, pageView, toolBar, progressBar))
        // A second observer on the same style LiveData pushes its derived CardUiState into
        // navigationEvent, which the screen reads with a default CardUiState as its initial value.
        walletViewModel.walletStyle.observe(viewLifecycleOwner) { offlineViewModel.navigationEvent.value = it.cardUiState() }
        offlineViewModel.loading.observe(viewLifecycleOwner, observers.ProgressBarObserver(progressBar, 3))
        // The same OfflinePayObserver class handles seven LiveData sources, each registered with a
        // distinct integer from 0 to 6.
        offlineViewModel.errorMessage.observe(viewLifecycleOwner, OfflinePayObserver(this, 0))
        offlineViewModel.noMethodsState.observe(viewLifecycleOwner, OfflinePayObserver(this, 1))
        offlineViewModel.addCardState.observe(viewLifecycleOwner, OfflinePayObserver(this, 2))
        offlineViewModel.paymentError.observe(viewLifecycleOwner, OfflinePayObserver(this, 3))
        offlineViewModel.paymentResult.observe(viewLifecycleOwner, OfflinePayObserver(this, 4))
        offlineViewModel.selectedInstalment.observe(viewLifecycleOwner, OfflinePayObserver(this, 5))
        offlineViewModel.selectedCardCode.observe(viewLifecycleOwner, OfflinePayObserver(this, 6))

        CoroutineUtils.bindTokenUpdates(
            fragment = this,
            viewModel = offlineViewModel,
            updateToken = UpdateTokenAction(walletViewModel)
        )
        CoroutineUtils.observeCardErrors(
            fragment = this,
            handler = WalletObserver2(this)
        )

        // Registered on the activity's fragment manager rather than this fragment's, so results
        // set there under "get.grant.request" reach it; tying it to viewLifecycleOwner removes it
        // when the view is destroyed.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "get.grant.request",
            viewLifecycleOwner,
            listeners.ResultListener(fragment = this)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_pay_offline, container, false)
    }

    /**
     * showProgress and hideProgress are paired with start and stop, so each visible period is
     * bracketed by one call of each.
     */
    override fun onStart() {
        super.onStart()
        walletViewModel.showProgress()
    }

    override fun onStop() {
        super.onStop()
        walletViewModel.hideProgress()
    }

    private companion object {
        const val DEFAULT_VALUE = 0
    }

}
