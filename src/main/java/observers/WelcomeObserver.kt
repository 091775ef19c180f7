/*
 * Themes the welcome screen on each branding change. The base class paints the bar; progress is
 * null because this screen has no spinner. Then the title takes the primary colour. The next-step
 * button is tinted primary with minor-coloured text, the same pairing the toolbar uses for its
 * background and title.
 */
package observers

import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.garravio.sdk.wallet.WalletBranding
import com.garravio.sdk.wallet.view.SimpleToolBar
import progressui.ToolbarProgressObserver

/** The themed bar, the wallet title in the primary colour and the next-step button in the theme. */
class WelcomeObserver(
    toolbar: SimpleToolBar,
    fragment: Fragment,
    private val title: TextView,
    private val nextStep: TextView,
) : ToolbarProgressObserver(fragment, toolbar, null) {
    override fun onChanged(value: WalletBranding) {
        super.onChanged(value)
        val primary = Color.parseColor(value.walletColor.primaryColor)
        title.setTextColor(primary)
        nextStep.backgroundTintList = ColorStateList.valueOf(primary)
        nextStep.setTextColor(Color.parseColor(value.walletColor.minorColor))
    }
}
