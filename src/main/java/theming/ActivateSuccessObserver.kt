/*
 * Extends the toolbar observer so each new WalletBranding also recolours a success page. The page
 * background takes the primary colour, and the icon tint and both texts take the minor colour.
 */
package theming

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.garravio.sdk.wallet.WalletBranding
import com.garravio.sdk.wallet.view.SimpleToolBar
import progressui.ToolbarProgressObserver

/** The themed bar on a primary-coloured page whose icon and texts take the minor colour. */
class ActivateSuccessObserver(
    fragment: Fragment,
    private val fragmentPage: View,
    toolbar: SimpleToolBar,
    private val successIcon: ImageView,
    private val successTitle: TextView,
    private val successDescription: TextView,
) : ToolbarProgressObserver(fragment, toolbar, null) {
    override fun onChanged(value: WalletBranding) {
        super.onChanged(value)
        // Color.parseColor throws IllegalArgumentException on a string it can't parse. That
        // happens after super has already themed the toolbar.
        val minor = Color.parseColor(value.walletColor.minorColor)
        fragmentPage.setBackgroundColor(Color.parseColor(value.walletColor.primaryColor))
        successIcon.setColorFilter(minor)
        successTitle.setTextColor(minor)
        successDescription.setTextColor(minor)
    }
}
