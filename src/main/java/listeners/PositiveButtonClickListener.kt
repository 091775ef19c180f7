/*
 * Dismisses first, so the listener runs with the dialog already closed; a null dismissListener
 * means nothing more happens.
 */
package listeners

import android.view.View
import com.garravio.sdk.wallet.PaymentSuccessDialog

/** The success dialog's OK: closes it, then runs its listener. */
class PositiveButtonClickListener(private val dialog: PaymentSuccessDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
        dialog.dismissListener?.invoke()
    }
}
