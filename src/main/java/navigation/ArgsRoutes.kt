// Stand-in for the host app's page router (named by app.wallet.handleWalletRedirect): minimal, it only starts the page's Intent.
package navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.torlanix.base.router.args.MemberCardManagerActivityArgs

/** A host page: a torlanix:// link that the host app's own activity answers, with its arguments. */
class Deeplink(val uri: String, private val args: Bundle = Bundle()) {
    /**
     * setPackage limits the intent to this app, so only its own activities can answer; when none
     * matches, startActivity throws ActivityNotFoundException. args become the intent's extras.
     */
    fun navigate(context: Context, options: Bundle?) = context.startActivity(
        Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(context.packageName).putExtras(args), options,
    )
}

object ArgsRoutes {
    /**
     * Turns args into a Bundle through toBundle, e.g. withArgs(MemberCardRoutes.manager, args).
     */
    fun withArgs(route: String, args: MemberCardManagerActivityArgs) = Deeplink(route, args.toBundle())
}
