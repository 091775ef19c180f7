/*
 * Returns a WalletViewModel built from the launch args and repository, whatever class is
 * requested. The cast is unchecked, so a request for another type fails only where the result is
 * used.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.wallet.ui.WalletLaunchArgs
import app.wallet.ui.WalletRepo
import app.wallet.ui.WalletViewModel

/** Builds the activity's WalletViewModel from the launch extras. */
class WalletViewModelFactory(
    private val args: WalletLaunchArgs,
    private val repository: WalletRepo,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = WalletViewModel(args, repository) as T
}
