/*
 * Opens the passcode screen with no arguments and the default navigation. The biometrics switch
 * instead passes passcode.biometrics and uses PopStackAndAdd.
 */
package listeners

import android.view.View
import app.wallet.ui.navigateTo
import com.garravio.sdk.wallet.PasscodeFragment
import com.garravio.sdk.wallet.SettingsFragment

/** Modify passcode: the current passcode's grant opens PasscodeSetupFragment (PasscodeFragment without a destination). */
class ModifyPasscodeListener(private val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(view: View) = fragment.requireActivity().navigateTo(PasscodeFragment())
}
