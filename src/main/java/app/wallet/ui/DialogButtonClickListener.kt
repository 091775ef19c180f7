package app.wallet.ui

import android.view.View
import com.garravio.sdk.wallet.BackConfirmDialog

/**
 * Null callbacks are skipped, but the dialog is always dismissed, and only after the callback
 * runs.
 */
class DialogButtonClickListener(private val dialog: BackConfirmDialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // kind 0 runs the first button's callback, any other value the second one's
        if (kind == 0) {
            dialog.positiveAction?.invoke()
            dialog.dismiss()
        } else {
            dialog.negativeAction?.invoke()
            dialog.dismiss()
        }
    }
}
