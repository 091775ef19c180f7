/*
 * requestKey is not read. The grant is always taken from "get.grant.result", so a missing entry
 * stores null before updatePage runs.
 */
package listeners

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.garravio.sdk.wallet.OfflinePayFragment

/** The passcode screen's new grant ("get.grant.result"): the pay page takes it and makes its pay code again. */
class ResultListener(private val fragment: OfflinePayFragment) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        fragment.offlineViewModel.transactionRef = result.getString("get.grant.result")
        fragment.offlineViewModel.updatePage()
    }
}
