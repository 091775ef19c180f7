/*
 * Uses GONE rather than INVISIBLE, so the hidden view gives up its space in the layout.
 */
package observers

import android.view.View
import androidx.lifecycle.Observer

/** Shows the view while the value is true, hides it otherwise. kind is not read. */
class ProgressBarObserver(private val view: View, private val kind: Int) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        view.visibility = if (value) View.VISIBLE else View.GONE
    }
}
