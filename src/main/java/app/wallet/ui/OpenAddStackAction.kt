/*
 * Opens a ManageFragment in AddStack mode from the stored-value screen, then resets the
 * stored-value view model's state.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.ManageFragment
import com.garravio.sdk.wallet.StackNavigationAction
import com.garravio.sdk.wallet.StoredValueFragment

internal class OpenAddStackAction(private val screen: StoredValueFragment) : Function0<kotlin.Unit> {
    override fun invoke() {
        // requireActivity throws if the fragment is not attached.
        val activity = screen.requireActivity()
        activity.navigateTo(
            ManageFragment(),
            navigationAction = StackNavigationAction.AddStack
        )
        screen.storedValueViewModel.resetState()
    }
}
