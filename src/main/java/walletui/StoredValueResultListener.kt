/*
 * Handles a result delivered to a StoredValueFragment, choosing its branch by the kind fixed at
 * construction rather than by the request key, and acting on that fragment's stored-value view
 * model.
 */
package walletui

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.garravio.sdk.wallet.PaymentMethod
import com.garravio.sdk.wallet.StoredValueFragment

/**
 * Kind 0 ("get.grant.request"): the passcode screen's grant; the page is refreshed with it.
 * Kind 1 ("pay.request"): the verification page closed; the top-up is looked up again.
 */
class StoredValueResultListener(private val fragment: StoredValueFragment, private val kind: Int) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val viewModel = fragment.storedValueViewModel
        if (kind == 0) {
            // A result without the grant string is ignored, so the old grant stays and the page is
            // not refreshed.
            val grant = result.getString("get.grant.result") ?: return
            viewModel.grantToken = grant
            viewModel.refreshPage()
        } else {
            // Every kind other than 0 lands here; with no transaction id yet, nothing is reloaded.
            viewModel.transactionId?.let { viewModel.loadTransaction(it, PaymentMethod.WalletTransactionId) }
        }
    }
}
