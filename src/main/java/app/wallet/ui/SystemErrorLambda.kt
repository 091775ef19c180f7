package app.wallet.ui

import com.garravio.sdk.wallet.PayResultType
import com.garravio.sdk.wallet.StoredValueFragment

/**
 * No-argument callback that shows the system-error pay result through WalletNavigator, using the
 * fragment's activity.
 */
class SystemErrorLambda(
    private val fragment: StoredValueFragment
) : Function0<Unit> {
    override fun invoke() {
        WalletNavigator.showResult(fragment.requireActivity(), PayResultType.SystemError)
    }
}
