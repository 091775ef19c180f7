/*
 * Receives fragment results for the confirm-to-pay screen and passes them to that fragment's
 * ConfirmViewModel; kind decides how the Bundle is read.
 */
package walletui

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.viewModelScope
import app.wallet.ui.getTransaction
import com.garravio.sdk.wallet.ConfirmToPayFragment
import kotlinx.coroutines.launch

/**
 * Kind 0 ("get.grant.request"): the passcode screen's grant; the payment is made with it.
 * Kind 1 ("pay.request"): the verification page closed; the payment's transaction is checked.
 */
class ConfirmResultListener(private val fragment: ConfirmToPayFragment, private val kind: Int) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val viewModel = fragment.confirmViewModel
        if (kind == 0) {
            // A missing grant returns before the assignment, so the earlier grant stays and
            // confirm isn't called.
            viewModel.grant = result.getString("get.grant.result") ?: return
            viewModel.confirm()
        } else {
            // Without a transactionId from an earlier pay there is nothing to check. The check
            // runs in the view model's scope, not the fragment's.
            val id = viewModel.transactionId ?: return
            viewModel.viewModelScope.launch { viewModel.getTransaction(id) }
        }
    }
}
