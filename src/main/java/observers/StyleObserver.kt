/*
 * Adds the page background to what ToolbarProgressObserver already paints, so the page and the bar
 * share the primary colour.
 */
package observers

import android.graphics.Color
import android.view.View
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.garravio.sdk.wallet.WalletBranding
import com.garravio.sdk.wallet.view.SimpleToolBar
import progressui.ToolbarProgressObserver

/** The themed bar, on a page whose background takes the primary colour too. */
class StyleObserver(
    fragment: Fragment,
    private val page: View,
    toolbar: SimpleToolBar,
    progress: ProgressBar,
) : ToolbarProgressObserver(fragment, toolbar, progress) {
    override fun onChanged(value: WalletBranding) {
        super.onChanged(value)
        // Runs after super, so a colour string that parseColor rejects throws in the base class
        // before the page is touched. parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB".
        page.setBackgroundColor(Color.parseColor(value.walletColor.primaryColor))
    }
}
