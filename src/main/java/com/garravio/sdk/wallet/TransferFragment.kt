package com.garravio.sdk.wallet

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.wallet.ui.WalletObserver2
import app.wallet.ui.WalletViewModel

/** The transfer screen: its action button in the wallet's colours (WalletObserver2 kind 7). */
class TransferFragment : Fragment(R.layout.fragment_transfer) {
    private val viewModel: WalletViewModel by activityViewModels()
    lateinit var actionButton: TextView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        actionButton = view.findViewById(R.id.transfer_action_btn)
        viewModel.walletStyle.observe(viewLifecycleOwner, WalletObserver2(this))
    }
}
