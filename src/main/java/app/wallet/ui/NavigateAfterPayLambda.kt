/*
 * Runs after a payment to send the user back to card management, and can optionally open the
 * state's return URL in a browser.
 */
package app.wallet.ui

import android.content.Intent
import android.net.Uri
import com.garravio.sdk.wallet.ConfirmToPayFragment
import com.garravio.sdk.wallet.ManageFragment
import com.garravio.sdk.wallet.StackNavigationAction

/**
 * Used as a plain no-argument callback; the navigation always happens, and the browser opens only
 * when openBrowser is true and url() is not null.
 */
internal class NavigateAfterPayLambda(
    private val fragment: ConfirmToPayFragment,
    private val openBrowser: Boolean,
    private val callback: PayOfflineState
) : () -> Unit {
    override fun invoke() {
        with(fragment.requireActivity()) {
            // PopStackAndAdd replaces the current back stack entry with ManageFragment instead of
            // stacking it on top.
            navigateTo(ManageFragment(), navigationAction = StackNavigationAction.PopStackAndAdd)
        }
        if (openBrowser) {
            callback.url()?.let { url ->
                fragment.requireActivity().startActivity(Intent(Intent.ACTION_VIEW).also { intent ->
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    // NEW_TASK launches the browser in its own task, apart from the wallet
                    // activity.
                    intent.data = Uri.parse(url)
                })
            }
        }
    }
}
