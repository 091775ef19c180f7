/*
 * Lists the card entries from the wallet settings plus one default entry, lets the user pick one,
 * and opens the page address that CardManageViewModel answers for it. The list and the busy flag
 * live in the dialog's own CardManageViewModel, built from the activity-wide WalletViewModel's
 * token and user. The address comes back through toasts and errors through events; the dialog
 * observes both with its view's lifecycle.
 */
package com.garravio.sdk.wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.padding
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.wallet.ui.AddCardInput
import app.wallet.ui.CardManageUseCase
import app.wallet.ui.CardManageViewModel
import app.wallet.ui.CoroutineUtils
import app.wallet.ui.LazyItemsContent
import app.wallet.ui.SystemErrorDismissLambda
import app.wallet.ui.WalletViewModel
import app.wallet.ui.navigateTo
import app.wallet.ui.showDialog

/**
 * Picks the gateway a card is added through (the settings' entries, then the default card page),
 * loads its page address and opens it in AddCreditCardFragment.
 */
class AddCardDialog : DialogFragment() {
    private val walletViewModel by activityViewModels<WalletViewModel>()
    /**
     * Scoped to this dialog. Its token and user are read from the activity's WalletViewModel only
     * when it is first created.
     */
    val cardManageViewModel by viewModels<CardManageViewModel> {
        CardManageUseCase(CoroutineUtils.provideRepo(requireContext()), walletViewModel.accessToken, walletViewModel.user)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Rebuilt each time the view is made: first the settings' card items (none if settings or
        // cards are null), then one default row. Two settings entries give three rows, the last
        // with number "Default".
        cardManageViewModel.cards.value = walletViewModel.userLiveData.value?.cards?.items.orEmpty()
            .map { AddCardInput(it.name, it.number) } + AddCardInput(getString(R.string.add_default_credit_card), "Default")
        return ComposeView(requireContext()).apply {
            setContent {
                val entries by cardManageViewModel.cards.observeAsState(emptyList())
                val busy by cardManageViewModel.busy.observeAsState(false)
                Column {
                    Text(getString(R.string.manage_tool_add_card), Modifier.padding(16.dp))
                    if (busy) LinearProgressIndicator()
                    LazyColumn {
                        items(entries.size) {
                            // A tap stores the row's cardNumber, so picking the default row sends
                            // "Default".
                            LazyItemsContent(entries, { entry -> cardManageViewModel.store(entry.cardNumber) }, 0)(this, it)
                        }
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cardManageViewModel.toasts.observe(viewLifecycleOwner) { url ->
            if (url != null) {
                // The address reaches AddCreditCardFragment as "param3", and the dialog closes
                // only after navigation has been asked for.
                requireActivity().navigateTo(AddCreditCardFragment(), bundleOf("param3" to url))
                dismiss()
            }
        }
        // A refused gateway is told and may be picked again; a fatal error ends the wallet.
        cardManageViewModel.events.observe(viewLifecycleOwner) { code ->
            when (code) {
                null -> {}
                SetDefaultErrorCode.SystemFatalError -> requireActivity().showDialog(
                    desc = getString(R.string.error_dialog_system_description),
                    rightButtonAction = SystemErrorDismissLambda(this),
                )
                else -> {
                    // Cleared before the dialog is shown, so a recreated view, which receives the
                    // latest value again, does not show the message twice.
                    cardManageViewModel.events.value = null
                    requireActivity().showDialog(desc = getString(R.string.dialog_desc_method_unsupported))
                }
            }
        }
    }
}
