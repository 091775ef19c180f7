/*
 * Holds the three inputs of the wallet's first screen and publishes them together into a
 * MediatorLiveData. A MergedStateObserver is added for each source. On any change it asks
 * viewModel.whenReady to rebuild the whole state from the current values of walletStyle,
 * userStatus and userLiveData.
 */
package app.wallet.ui

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.garravio.sdk.wallet.UserStatus
import com.garravio.sdk.wallet.WalletBranding
import com.garravio.sdk.wallet.WalletState

/** What the wallet's first screen is chosen from: the theme, the user's status and the settings. */
data class WalletUiState(val branding: WalletBranding?, val status: UserStatus?, val settings: WalletState?)

typealias WalletStatus = WalletUiState

/** Each of merged's sources (kind 0 theme, 1 status, 2 settings) publishes the whole state once all three are in. */
class MergedStateObserver<T>(
    private val viewModel: WalletViewModel,
    private val merged: MediatorLiveData<WalletUiState>,
    kind: Int,
) : Observer<T> {
    override fun onChanged(value: T) = viewModel.whenReady {
        merged.value = WalletUiState(viewModel.walletStyle.value, viewModel.userStatus.value, viewModel.userLiveData.value)
    }
}
