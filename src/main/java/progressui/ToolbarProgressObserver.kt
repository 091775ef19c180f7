/*
 * Observes WalletBranding and repaints the status bar, toolbar and optional spinner each time a
 * value arrives. StyleObserver and WelcomeObserver extend it: they call super, then theme their
 * own views. The colours are strings that Color.parseColor must accept.
 */
package progressui

import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.garravio.sdk.wallet.WalletBranding
import com.garravio.sdk.wallet.view.SimpleToolBar

/**
 * Paints a screen's bar in the wallet theme: status bar and toolbar in the primary colour, the
 * toolbar's title and icons in the minor colour, the spinner in the primary colour.
 */
open class ToolbarProgressObserver(
    val fragment: Fragment,
    val toolbar: SimpleToolBar,
    val progress: ProgressBar?,
) : Observer<WalletBranding> {
    override fun onChanged(value: WalletBranding) {
        val primary = Color.parseColor(value.walletColor.primaryColor)
        // requireActivity throws IllegalStateException when the fragment is not attached, so a
        // value must only arrive while it is.
        fragment.requireActivity().window.statusBarColor = primary
        toolbar.setBackgroundColor(primary)
        toolbar.setTitleColor(Color.parseColor(value.walletColor.minorColor))
        // progress is null on screens without a spinner, such as WelcomeObserver's.
        progress?.indeterminateTintList = ColorStateList.valueOf(primary)
    }
}
