package com.garravio.sdk.wallet

import android.os.Bundle
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.wallet.ui.CardUiState
import app.wallet.ui.WalletObserver2
import app.wallet.ui.WalletViewModel

/** The balance screen: holds the wallet's colours (WalletObserver2 kind 9) as Compose state. */
class BalanceFragment : Fragment() {
    private val viewModel: WalletViewModel by activityViewModels()
    val themeColors = mutableStateOf<CardUiState?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.walletStyle.observe(this, WalletObserver2(this))
    }
}
