package app.wallet.ui

import android.view.View
import com.garravio.sdk.wallet.ForgetVerifyDialog

class PasscodeClickListener(
    val owner: ForgetVerifyDialog,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(widget: View) {
        when (mode) {
            // Mode 0 submits. Any other value, not only one, closes the dialog.
            0 -> owner.dialogViewModel.sendVerification()
            else -> {
                // Close the dialog and go home when nothing is left on the back stack.
                owner.dismiss()
                val activity = owner.requireActivity()
                // A count of zero means no fragment remains to return to.
                if (activity.supportFragmentManager.backStackEntryCount <= 0) {
                    activity.navigateHome()
                }
            }
        }
    }
}
