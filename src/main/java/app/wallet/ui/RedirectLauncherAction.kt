/*
 * Callback that reports a Redirect pay result through WalletNavigator, carrying the uri of the
 * target given at construction.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.OfflinePayFragment
import com.garravio.sdk.wallet.PayResultType
import com.garravio.sdk.wallet.WalletResultTarget

/** { finishWithResult(requireActivity(), PayResultType.Redirect, flow.uri) } */
class RedirectLauncherAction(
    private val host: OfflinePayFragment,
    private val flow: WalletResultTarget,
) : () -> Unit {
    override fun invoke() {
        // flow.uri is read on each invocation.
        WalletNavigator.finishWithResult(host.requireActivity(), PayResultType.Redirect, flow.uri)
    }
}
