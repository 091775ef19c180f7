/*
 * A null activity throws NullPointerException with a message built from authUrl; otherwise the
 * method returns a new PasscodeFragment.
 */
package app.wallet.ui

import androidx.fragment.app.FragmentActivity
import com.garravio.sdk.wallet.PasscodeFragment

internal object WalletViewModelFactory {
    @JvmStatic
    fun newViewModel(activity: FragmentActivity?, authUrl: String): PasscodeFragment {
        if (activity == null) throw NullPointerException("$authUrl must not be null")
        return PasscodeFragment()
    }
}
