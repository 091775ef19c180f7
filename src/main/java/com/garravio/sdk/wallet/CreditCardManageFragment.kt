/*
 * Runs a card management screen: the fragment inflates a layout with a toolbar, a Compose view and
 * a progress bar, then binds them to two view models. The card view model belongs to this fragment
 * and is built from a repository plus the access token and user held by the activity-scoped wallet
 * view model. The Compose screen shows card state and sends store and change actions back.
 * LiveData observers and a fragment result listener, all tied to the view lifecycle, pass on busy
 * state, dialogs, toasts, events and passcode results.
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

import com.garravio.sdk.wallet.view.SimpleToolBar

import app.wallet.ui.CardManageUseCase
import app.wallet.ui.CardManageViewModel
import app.wallet.ui.CardUiState
import app.wallet.ui.CardsObserver
import app.wallet.ui.CoroutineUtils
import app.wallet.ui.DeleteCardPasscodeLambda
import sdkcore.PaymentScreen
import app.wallet.ui.WalletViewModel

import observers.ProgressBarObserver

import kotlinx.coroutines.launch

class CreditCardManageFragment : Fragment() {

    /**
     * Scoped to the activity, so the same instance is shared with the activity's other fragments.
     */
    private val walletViewModel by activityViewModels<WalletViewModel>()
    /**
     * The factory lambda runs only on first access and reads the token and user at that moment,
     * not on later changes.
     */
    val cardManageViewModel by viewModels<CardManageViewModel> {
        CardManageUseCase(
            CoroutineUtils.provideRepo(requireContext()),
            walletViewModel.accessToken,
            walletViewModel.user
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading the view model here creates it, so refresh is requested before any view exists;
        // the LiveData observers attached later still receive the latest value.
        cardManageViewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<SimpleToolBar>(R.id.credit_card_manage_toolbar)
        val composeView =
            view.findViewById<ComposeView>(R.id.credit_card_manage_compose)
        val progressBar =
            view.findViewById<ProgressBar>(R.id.credit_card_manage_progressbar)
        requireActivity().window.statusBarColor =
            ContextCompat.getColor(requireContext(), R.color.black_100)
        toolbar.setNavigationButton(
            R.drawable.icon_common_back,
            requireContext().getColor(R.color.black_900)
        ) {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        toolbar.setTitle(getString(R.string.credit_card_manage_title))
        toolbar.setTitleColor(ContextCompat.getColor(requireContext(), R.color.black_900))

        // Disposal follows the fragment's view lifecycle rather than the window, so the
        // composition ends when the view is destroyed and is rebuilt with a new view.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        composeView.setContent {
            // The cards value is null until it first emits, while cardList and cardUiState start
            // from an empty list and a default CardUiState.
            PaymentScreen(
                cardManageViewModel.cards.observeAsState().value,
                cardManageViewModel.cardList.observeAsState(emptyList()).value,
                cardManageViewModel.cardUiState.observeAsState(CardUiState()).value,
                onCardStore = cardManageViewModel::store,
                onCardChange = cardManageViewModel::manage,
                onBack = { requireActivity().onBackPressed() },
                onGrantRequest = { DeleteCardPasscodeLambda(this, it)() }
            )
        }

        // Observers bound to viewLifecycleOwner are removed when the view is destroyed, so a later
        // onViewCreated does not stack duplicates.
        walletViewModel.walletStyle.observe(
            viewLifecycleOwner,
            CardsObserver(
                this,
                0
            )
        )
        walletViewModel.userLiveData.observe(
            viewLifecycleOwner,
            CardsObserver(
                this,
                1
            )
        )

        cardManageViewModel.busy.observe(viewLifecycleOwner,ProgressBarObserver(progressBar, 8))
        cardManageViewModel.dialogs.observe(viewLifecycleOwner,CardsObserver(this, 2))
        cardManageViewModel.toasts.observe(viewLifecycleOwner,CardsObserver(this, 3))
        cardManageViewModel.events.observe(viewLifecycleOwner,CardsObserver(this, 4))
        // The listener is registered on the activity's fragment manager under this key and is
        // removed along with this view's lifecycle.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "get.grant.request",
            viewLifecycleOwner,
            { _, bundle ->
                bundle.getString("get.grant.result")?.let {
                    val cardToken = cardManageViewModel.cardToken
                    // An empty result or a missing card token is ignored; otherwise busy is set
                    // before the launch, so observers see it while validatePasscode runs.
                    if (it.isNotEmpty() && !cardToken.isNullOrEmpty()) {
                        cardManageViewModel.busy.value = true
                        // Launched in the view model's scope, so validation keeps running even if
                        // this view is destroyed first.
                        cardManageViewModel.viewModelScope.launch {
                            cardManageViewModel.validatePasscode(cardToken, it)
                        }
                    }
                }
            }
        )
        CoroutineUtils.onRefresh(this) { cardManageViewModel.refresh() }
        CoroutineUtils.refreshOnUserUpdate(this, cardManageViewModel, walletViewModel::updateToken)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_credit_card_manage, container, false)
    }
}

typealias CardsFragment = CreditCardManageFragment
