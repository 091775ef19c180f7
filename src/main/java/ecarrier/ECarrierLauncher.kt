// Stand-in for the host app's page router (named by app.wallet.handleWalletRedirect): minimal, it only starts the page's Intent.
package ecarrier

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import navigation.Deeplink

/** Opens the host's e-carrier (electronic invoice carrier) page. */
class ECarrierLauncher {
    /**
     * Starts the page at once through Deeplink.navigate. options are passed through to
     * startActivity and may be null.
     */
    fun launch(activity: FragmentActivity, options: Bundle?) = Deeplink("torlanix://e-carrier").navigate(activity, options)
}
