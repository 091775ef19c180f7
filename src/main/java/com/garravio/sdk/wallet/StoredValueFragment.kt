/*
 * Drives the stored-value page. onCreate copies the grant, selected card and method from the
 * arguments into the fragment-scoped view model and starts loading recommendations. onViewCreated
 * styles the toolbar, renders StoredValueContent in Compose and subscribes StoredValueObserver
 * instances to the view model's LiveData. It also listens for "get.grant.request" and
 * "pay.request" results on the activity's fragment manager. onStart and onStop keep the shared
 * progress indicator in step with isInstore.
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
import com.garravio.sdk.wallet.view.SimpleToolBar
import observers.ProgressBarObserver
import progressui.ToolbarProgressObserver
import app.wallet.ui.CardManageUseCase
import app.wallet.ui.CardUiState
import app.wallet.ui.cardUiState
import app.wallet.ui.ColorResources
import app.wallet.ui.CoroutineUtils
import app.wallet.ui.IconResources
import app.wallet.ui.LayoutResources
import app.wallet.ui.ResourceIds
import androidx.core.os.bundleOf
import walletui.StoredValueContent
import walletui.StoredValueResultListener
import app.wallet.ui.CreditCardSelectLambda
import app.wallet.ui.StoredValueViewModel
import app.wallet.ui.StringResources
import app.wallet.ui.TokenUpdateReference
import app.wallet.ui.StoredValueObserver
import app.wallet.ui.WalletViewModel

/**
 * Stored-value page. walletViewModel is shared with the host activity; storedValueViewModel
 * belongs to this fragment alone.
 */
class StoredValueFragment : Fragment() {

    /**
     * Shared with the activity: progress, style, user and token updates flow through it across
     * wallet screens.
     */
    val walletViewModel: WalletViewModel by activityViewModels()
    /**
     * The factory reads walletViewModel.accessToken and user once, on first access of
     * storedValueViewModel, so later changes to them don't reach this use case.
     */
    val storedValueViewModel: StoredValueViewModel by viewModels {
        val repo = CoroutineUtils.provideRepo(requireContext())
        CardManageUseCase(repo, walletViewModel.accessToken, walletViewModel.user)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // With no arguments, nothing is assigned and loadRecommendations is never called.
        arguments?.let {
            val grant = it.getString("stored.value.grant")
            // A missing grant leaves any earlier grantToken in place.
            if (grant != null) {
                storedValueViewModel.grantToken = grant
            }
            val args = it
            val storedValueId = args.getString("stored.value.stored.value.id")
            val storedValueIdType = args.getString("stored.value.stored.value.id.type")
            val methodUuid = args.getString("stored.value.stored.value.method.uuid")
            // storedValueId and storedValueMethodUuid are always assigned, so a missing key
            // overwrites them with null.
            storedValueViewModel.selectedCardKey = storedValueId
            // An unknown id type keeps the previously selected type
            val cardType = WalletCardType.Companion.fromName(storedValueIdType)
            if (cardType != null) {
                storedValueViewModel.selectedPaymentType = cardType
            }
            // The method uuid goes into selectedStoredValueId, while the stored-value id goes into
            // selectedCardKey.
            storedValueViewModel.selectedStoredValueId = methodUuid
            // getArguments() returns the same bundle as it, so the flag comes from the same
            // arguments.
            val currentArguments = getArguments()
            // A missing flag gives false, because getBoolean returns false for an absent key.
            var isOnlinePage = false
            if (currentArguments != null) {
                isOnlinePage = currentArguments.getBoolean("stored.value.is.online.page")
            }
            // Runs on every onCreate that has arguments, including a recreated fragment, because
            // arguments are restored with it.
            storedValueViewModel.loadRecommendations(isOnlinePage)
        }
    }

    override fun onStart() {
        super.onStart()
        // Progress shows only when isInstore is exactly true. A null value counts as false.
        val isInstore = storedValueViewModel.isInstore.value
        if (isInstore == true) {
            // showProgress and hideProgress act on the activity-scoped model, so the indicator is
            // shared with other wallet screens.
            walletViewModel.showProgress()
        } else {
            walletViewModel.hideProgress()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val stored_value_toolbar = view.findViewById<SimpleToolBar>(ResourceIds.stored_value_toolbar)
        val cv = view.findViewById<ComposeView>(ResourceIds.stored_value_compose)
        val bar = view.findViewById<ProgressBar>(ResourceIds.stored_value_progressbar)
        val window = requireActivity().window
        val context = requireContext()
        // The status bar turns black_800, and it stays so after this fragment, since it is the
        // activity's window. Toolbar icon and title use black_100.
        window.statusBarColor = ContextCompat.getColor(context, ColorResources.black_800)
        val titleContext = requireContext()
        val color = ContextCompat.getColor(titleContext, ColorResources.black_100)
        val icon = IconResources.icon_common_back
        stored_value_toolbar.setNavigationButton(icon, color) {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        stored_value_toolbar.setTitleColor(color)
        val string = getString(StringResources.stored_value_action)
        stored_value_toolbar.setTitle(string)
        // The composition is disposed with the view's lifecycle, so a recreated view builds a
        // fresh one.
        cv.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        cv.setContent {
            // Until navigationEvent emits, the content is drawn with a default CardUiState;
            // pageState starts as null.
            StoredValueContent(
                storedValueViewModel.navigationEvent.observeAsState(
                    CardUiState()
                ).value,
                storedValueViewModel.pageState.observeAsState().value
            )
        }
        // Every observer is tied to viewLifecycleOwner, so each view instance registers its own
        // set and the set is dropped with that view.
        walletViewModel.walletStyle.observe(
            viewLifecycleOwner,
            ToolbarProgressObserver(this, stored_value_toolbar, bar)
        )
        // Every style emission overwrites navigationEvent with a state derived from the style,
        // replacing whatever the view model last set there.
        walletViewModel.walletStyle.observe(viewLifecycleOwner) { storedValueViewModel.navigationEvent.value = it.cardUiState() }
        walletViewModel.userLiveData.observe(viewLifecycleOwner, StoredValueObserver(this, 1))
        // The same bar is also handed to ToolbarProgressObserver above, so both observers act on
        // it.
        storedValueViewModel.loading.observe(viewLifecycleOwner, ProgressBarObserver(bar, 6))
        storedValueViewModel.showAddCardLive.observe(viewLifecycleOwner, StoredValueObserver(this, 2))
        storedValueViewModel.toastMessage.observe(viewLifecycleOwner, StoredValueObserver(this, 3))
        storedValueViewModel.addCardRequestedLive.observe(viewLifecycleOwner, StoredValueObserver(this, 4))
        storedValueViewModel.paymentMethodsListLive.observe(viewLifecycleOwner, StoredValueObserver(this, 5))
        storedValueViewModel.transactionResultLive.observe(viewLifecycleOwner, StoredValueObserver(this, 6))
        storedValueViewModel.errorCodeLive.observe(viewLifecycleOwner, StoredValueObserver(this, 7))
        storedValueViewModel.pageEvents.observe(viewLifecycleOwner, StoredValueObserver(this, 8))
        // isInstore is also read directly in onStart; this observer handles its later changes
        // while the view exists.
        storedValueViewModel.isInstore.observe(viewLifecycleOwner, StoredValueObserver(this, 0))
        // Token updates from storedValueViewModel are bound to the shared walletViewModel through
        // TokenUpdateReference.
        CoroutineUtils.bindTokenUpdates(this, storedValueViewModel, TokenUpdateReference(walletViewModel))
        CoroutineUtils.observeSelection(this, CreditCardSelectLambda(this))
        // The listeners sit on the activity's fragment manager, so results set there under these
        // keys reach this page while its view exists.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "get.grant.request", viewLifecycleOwner, StoredValueResultListener(this, 0)
        )
        // PaymentWebFragment posts "pay.request" when its page is left, so returning from
        // verification reaches listener kind 1 here.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "pay.request", viewLifecycleOwner, StoredValueResultListener(this, 1)
        )
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        return layoutInflater.inflate(LayoutResources.fragment_stored_value, viewGroup, false)
    }

    override fun onStop() {
        super.onStop()
        // Pairs with onStart so the shared progress never stays up after this page stops.
        walletViewModel.hideProgress()
    }

    /**
     * Error dialog. Restart resets state before refreshing. Return reports failure, then goes
     * back.
     */
    fun showError(message: String) {
        val backConfirmDialog = BackConfirmDialog()
        backConfirmDialog.setDescription(message)
        val string = getString(StringResources.stored_value_restart)
        backConfirmDialog.setPositiveButton(string) {
            storedValueViewModel.resetState()
            storedValueViewModel.refreshPage()
        }
        val string2 = getString(StringResources.dialog_return)
        backConfirmDialog.setNegativeButton(string2) {
            // The failure result is set before going back, so the listener for
            // "stored.value.request" receives it even though this page closes.
            val key = "stored.value.is.success"
            val bool = false
            val bundle = bundleOf(key to bool)
            val str = "stored.value.request"
            requireActivity().supportFragmentManager.setFragmentResult(str, bundle)
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        // Shown on the activity's fragment manager with the tag "wallet.error".
        backConfirmDialog.show(requireActivity().supportFragmentManager, "wallet.error")
    }
}
