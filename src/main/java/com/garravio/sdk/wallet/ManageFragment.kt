/*
 * Hosts the card-management screen, where a ComposeView renders ManageContent from cardViewModel
 * LiveData between a native toolbar and progress bar. cardViewModel is scoped to this fragment but
 * built from the activity-scoped WalletViewModel's access token and user, so both share state.
 * Payment methods reload on every resume. onViewCreated binds wallet style, loading, fatal errors,
 * token updates, actions and events to the view lifecycle.
 */
package com.garravio.sdk.wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import com.garravio.sdk.wallet.view.SimpleToolBar
import app.wallet.ui.CardManageUseCase
import app.wallet.ui.CardUiState
import app.wallet.ui.cardUiState
import core.CardViewModel
import app.wallet.ui.CoroutineUtils
import core.DefaultAction
import app.wallet.ui.EmptyAction
import core.ManageContent
import app.wallet.ui.WalletObserver2
import app.wallet.ui.WalletViewModel
import app.wallet.ui.WalletNavigator.finishWithResult
import kotlinx.coroutines.launch
import progressui.ToolbarProgressObserver
import observers.ProgressBarObserver

class ManageFragment : Fragment() {

    /** Shared ViewModel scoped to the hosting activity */
    val manageViewModel: WalletViewModel by activityViewModels()

    /** Feature-specific ViewModel scoped to this fragment */
    val cardViewModel: CardViewModel by viewModels(
        factoryProducer = {
            CardManageUseCase(
                CoroutineUtils.provideRepo(requireContext()),
                manageViewModel.accessToken,
                manageViewModel.user
            )
        }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_manage, container, false)

    override fun onResume() {
        super.onResume()
        val viewModel = cardViewModel
        // Loading is raised before the launch so the progress bar shows at once; this happens on
        // every resume, including returns from other screens.
        viewModel.loading.value = true
        viewModel.viewModelScope.launch { viewModel.loadPaymentMethods() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<SimpleToolBar>(R.id.manage_toolbar)
        val compose = view.findViewById<ComposeView>(R.id.manage_compose)
        val progress = view.findViewById<ProgressBar>(R.id.manage_progressbar)
        requireActivity().window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.black_800)
        toolbar.setNavigationButton(R.drawable.icon_common_close, requireContext().getColor(R.color.black_100)) {
            // Closing finishes the whole activity with a Cancel result instead of popping this
            // fragment.
            finishWithResult(requireActivity(), PayResultType.Cancel)
        }
        toolbar.setTitleColor(ContextCompat.getColor(requireContext(), R.color.black_100))
        // The composition is disposed with the view's lifecycle, so each new fragment view builds
        // a fresh one.
        compose.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        compose.setContent {
            // CardUiState() is only the initial value until uiState emits; creditCards starts
            // empty, while storedValueCards starts null.
            val state by cardViewModel.uiState.observeAsState(CardUiState())
            val card by cardViewModel.storedValueCards.observeAsState()
            val handler = StoredValueCardSelector(cardViewModel)
            val cards by cardViewModel.creditCards.observeAsState(emptyList())
            val navigate = WalletNavigationHandler(this@ManageFragment)
            val manageAction = ManageCardHandler(this@ManageFragment)
            ManageContent(state, card, handler, cards, navigate, manageAction)
        }
        // walletStyle has two observers: this one styles toolbar and progress, and the next
        // replaces cardViewModel.uiState with the style's cardUiState.
        manageViewModel.walletStyle.observe(viewLifecycleOwner, ToolbarProgressObserver(this@ManageFragment, toolbar, progress))
        manageViewModel.walletStyle.observe(viewLifecycleOwner) { cardViewModel.uiState.value = it.cardUiState() }
        cardViewModel.loading.observe(viewLifecycleOwner, ProgressBarObserver(progress, 9))
        cardViewModel.fatalError.observe(viewLifecycleOwner, WalletObserver2(this@ManageFragment))
        // Token updates from cardViewModel are forwarded to manageViewModel.updateToken, which
        // keeps the shared token in step.
        CoroutineUtils.bindTokenUpdates(this@ManageFragment, cardViewModel, manageViewModel::updateToken)
        CoroutineUtils.bindActions(this@ManageFragment, EmptyAction)
        CoroutineUtils.bindEvents(this@ManageFragment, DefaultAction)
    }

    companion object {
        const val defaultIndex = 0
    }
}
