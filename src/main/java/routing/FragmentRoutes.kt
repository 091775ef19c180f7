// Stand-in for the host app's page router (named by app.wallet.handleWalletRedirect): minimal, it only starts the page's Intent.
package routing

import android.os.Bundle
import navigation.Deeplink

/** A host page shown by a fragment, named by its class. */
object FragmentRoutes {
    /**
     * The destination is placed in the link's path unescaped, e.g. "ProfileFragment" ends the link
     * with fragment/ProfileFragment. bundle becomes the intent's extras.
     */
    fun create(destination: String, bundle: Bundle) = Deeplink("torlanix://fragment/$destination", bundle)
}
