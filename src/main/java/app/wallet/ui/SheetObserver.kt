/*
 * Applies values pushed to a LiveData observer to a ForgetVerifyDialog, choosing by the integer
 * type set at construction. Type 0 recolors the buttons and progress bar from branding, and 1
 * toggles the progress bar. Type 2 moves to the forget-token screen after verification, and any
 * other type hands an ErrorAction to the sheet's listener; both of these last two dismiss the
 * sheet.
 */
package app.wallet.ui

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import com.garravio.sdk.wallet.ErrorAction
import com.garravio.sdk.wallet.ForgetTokenFragment
import com.garravio.sdk.wallet.ForgetVerifyDialog
import com.garravio.sdk.wallet.StackNavigationAction
import com.garravio.sdk.wallet.WalletBranding

class SheetObserver(
    private val sheet: ForgetVerifyDialog,
    private val type: Int,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                val brand = value as? WalletBranding ?: return
                // The primary color tints both button backgrounds, the negative button's text and
                // the progress bar, while minorColor colors only the positive button's text;
                // parseColor throws on an unparseable string.
                val bgColor = Color.parseColor(brand.walletColor.primaryColor)
                DrawableCompat.setTint(
                    sheet.positiveButton.background,
                    bgColor
                )

                sheet.positiveButton.setTextColor(
                    Color.parseColor(
                        brand.walletColor.minorColor
                    )
                )

                sheet.negativeButton.setTextColor(bgColor)

                DrawableCompat.setTint(
                    sheet.negativeButton.background,
                    bgColor
                )
                sheet.progressBar.indeterminateTintList = ColorStateList.valueOf(
                    bgColor
                )
            }

            1 -> {
                // Only the Boolean true shows the bar; false, null or any other value hides it
                // with GONE.
                val isLoading = value == true
                sheet.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
            }

            2 -> {
                // The VerifyResult itself is not read; its arrival alone triggers the move, which
                // replaces the current fragment rather than stacking.
                val res = value as? VerifyResult ?: return
                sheet.requireActivity()
                    .openFragment(
                        ForgetTokenFragment(),
                        bundleOf(
                            "param1" to null
                        ),
                        StackNavigationAction.Replace
                    )
                sheet.tokenViewModel.forgetPasscodeFlowData =
                    ForgetPasscodeFlowData(sheet.isFromRestricted, sheet.destination)
                sheet.dismiss()
            }

            else -> {
                val action = value as? ErrorAction ?: return
                // The listener is optional; the sheet is dismissed whether or not one is set.
                sheet.onSelected?.invoke(action)
                sheet.dismiss()
            }
        }
    }
}
