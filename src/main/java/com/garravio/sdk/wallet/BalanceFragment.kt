/*
 * Holds only Compose state with the wallet colours, null until something sets it.
 */
package com.garravio.sdk.wallet

import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.Fragment
import app.wallet.ui.CardUiState

/** The balance screen, as WalletObserver2 kind 9 sets it: the wallet's colours (nothing opens it). */
class BalanceFragment : Fragment() {
    val themeColors = mutableStateOf<CardUiState?>(null)
}
