/*
 * Ties the settings screen's biometrics switch to a per-user passcode entry in PreferenceStore.
 * SettingsPresenterImpl seeds the WalletViewModel's busy flag from that entry.
 * BiometricsClickListener either opens PasscodeFragment with passcode.biometrics set, or deletes
 * the entry and clears the flag. Both find the same WalletViewModel, because ViewModelProvider
 * scoped to the activity returns one instance.
 */
package core

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.wallet.ui.WalletViewModel
import app.wallet.ui.navigateTo
import com.garravio.sdk.wallet.PasscodeFragment
import com.garravio.sdk.wallet.SettingsFragment
import com.garravio.sdk.wallet.StackNavigationAction
import com.garravio.sdk.wallet.User
import prefs.PreferenceStore

interface SettingsPresenter {
    fun currentUser(): User
}

/**
 * The settings of one user: the biometrics switch (the activity view model's busy) starts as
 * whether a passcode is kept for biometrics.
 */
class SettingsPresenterImpl(activity: FragmentActivity, userId: String) : SettingsPresenter {
    private val walletViewModel = ViewModelProvider(activity)[WalletViewModel::class.java]
    val deviceCheck = DeviceCheck(activity)

    init {
        // Only the key's presence counts, not its value; appending the user id gives each user on
        // the device a separate entry.
        walletViewModel.setBusy(PreferenceStore(activity).preferences.contains(PasscodeFragment.BIOMETRICS_KEY + userId))
    }

    override fun currentUser(): User = walletViewModel.user
}

/**
 * The biometrics switch: on asks for the passcode first (PasscodeFragment turns biometrics on and
 * sets the switch); off forgets the kept passcode. The passcode screen takes Settings' place, as
 * biometrics turned on opens Settings again in the passcode screen's place.
 */
class BiometricsClickListener(private val fragment: SettingsFragment, private val entry: View) : View.OnClickListener {
    override fun onClick(view: View) {
        val switch = view as SwitchCompat
        val walletViewModel = ViewModelProvider(fragment.requireActivity())[WalletViewModel::class.java]
        if (switch.isChecked) {
            // The tap's on state is undone at once, so the switch does not show on before the
            // passcode is given.
            switch.isChecked = false
            fragment.requireActivity().navigateTo(PasscodeFragment(), bundleOf("passcode.biometrics" to true), StackNavigationAction.PopStackAndAdd)
        } else {
            // Removes the same per-user key the presenter checks. apply updates memory at once and
            // writes to disk in the background, and the flag is cleared without waiting for that
            // write.
            PreferenceStore(entry.context).preferences.edit()
                .remove(PasscodeFragment.BIOMETRICS_KEY + walletViewModel.user.userId).apply()
            walletViewModel.setBusy(false)
        }
    }
}
