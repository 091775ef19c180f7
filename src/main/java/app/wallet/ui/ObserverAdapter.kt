/*
 * Observer whose mode fixes how each changed value is cast and where it goes, either the wallet
 * view model or the result screen.
 */
package app.wallet.ui

import androidx.lifecycle.Observer
import com.garravio.sdk.wallet.PasscodeSetupFragment
import com.garravio.sdk.wallet.PaymentResult

/** Mode 0 passes a token to updateToken; any other mode shows the payment result. */
class ObserverAdapter(
    private val owner: PasscodeSetupFragment,
    private val mode: Int,
) : Observer<Any?> {
    override fun onChanged(event: Any?) {
        // Any mode other than 0 takes the result branch, which passes a null payload when
        // userLiveData holds no user.
        when (mode) {
            // Null events are ignored in both branches; an event of the other type throws on the
            // cast.
            0 -> (event as String?)?.let { owner.walletViewModel.updateToken(it) }
            else -> (event as PaymentResult?)?.let { result ->
                WalletNavigator.showResult(
                    owner.requireActivity(),
                    result,
                    owner.walletViewModel.userLiveData.value?.payload,
                )
            }
        }
    }
}
