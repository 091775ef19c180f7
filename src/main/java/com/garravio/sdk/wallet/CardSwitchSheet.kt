/*
 * Shows a card-picking bottom sheet whose body is drawn by Compose inside an inflated layout.
 * Callers pass the title, start index, items and confirm callback through configure before the
 * sheet's view is created, because onViewCreated reads those fields when it builds the content. It
 * also observes the activity-scoped view model's walletStyle for as long as the view exists.
 */
package com.garravio.sdk.wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import core.CardSwitchContent
import app.wallet.ui.CardUiState
import app.wallet.ui.EnabledState
import app.wallet.ui.LayoutResources
import app.wallet.ui.ResourceIds
import app.wallet.ui.StyleResources
import app.wallet.ui.WalletObserver2
import app.wallet.ui.WalletViewModel

/**
 * Bottom sheet for card switching.
 * Renders Compose content in a ComposeView.
 */
class CardSwitchSheet : BottomSheetDialogFragment() {
    /**
     * Scoped to the host activity, so this sheet gets the same WalletViewModel instance as other
     * fragments of that activity.
     */
    private val viewModel: WalletViewModel by activityViewModels()
    /**
     * Compose state, so writing value recomposes CardSwitchContent; the plain fields below are not
     * tracked, and changing them later does not by itself update the running composition.
     */
    val selectedItem = mutableStateOf<CardUiState?>(null)
    var title: String? = null
    var selectedIndex: Int? = null
    var items: List<EnabledState<*>>? = null
    var onConfirm: ((Int) -> Unit)? = null

    /** Configure the sheet before showing */
    fun configure(
        title: String,
        selectedIndex: Int,
        items: List<EnabledState<*>>,
        onConfirm: (Int) -> Unit
    ) {
        this.title = title
        this.selectedIndex = selectedIndex
        this.items = items
        this.onConfirm = onConfirm
    }

    /**
     * Applies the custom bottom sheet dialog style in place of the default theme.
     */
    override fun getTheme(): Int = StyleResources.CustomBottomSheetDialogFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(LayoutResources.bottom_sheet_card_switch, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val composeView = view.findViewById<ComposeView>(ResourceIds.bottom_sheet_compose).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, so it does
            // not outlive the view it draws into.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                CardSwitchContent(
                    sheetHeightFraction = 0.7f,
                    selectedItem = selectedItem.value,
                    title = title,
                    selectedIndex = selectedIndex,
                    items = items,
                    onSelect = ItemSelectListener(this@CardSwitchSheet),
                    onConfirm = SelectionListener(this@CardSwitchSheet),
                )
            }
        }
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed and a recreated
        // view does not stack extra observers.
        viewModel.walletStyle.observe(viewLifecycleOwner, WalletObserver2(this))
    }
}
