/*
 * Small callable objects that the pay page and its dialogs are given as actions. Each forwards to
 * a single call on PayOfflineViewModel or to a navigation, so their effects happen where those
 * calls are made.
 */
package app.wallet.ui

import androidx.fragment.app.Fragment
import com.garravio.sdk.wallet.ManageFragment
import com.garravio.sdk.wallet.OfflinePayFragment
import com.garravio.sdk.wallet.StackNavigationAction

/** A new pay code for the chosen card: the page's "new code", and OK on an expired or failed code. */
class PayOfflineRetry(private val offlineViewModel: PayOfflineViewModel) : () -> Unit {
    override fun invoke() = offlineViewModel.updatePage()
}

/** Stops polling the shown code (the page offers it once the code has expired). */
class PayOfflineCancel(private val offlineViewModel: PayOfflineViewModel) : () -> Unit {
    override fun invoke() = offlineViewModel.cancelPendingJob()
}

/** The page's way to the wallet home, as its toolbar entry. */
class PayOfflineManage(private val fragment: Fragment) : () -> Unit {
    /**
     * AddStack opens the wallet home on top of the pay page, unlike CreditCardManageListener,
     * which uses PopStackAndAdd.
     */
    override fun invoke() =
        WalletNavigator.navigate(fragment.requireActivity(), ManageFragment(), stackNavigationAction = StackNavigationAction.AddStack)
}

/** No credit card: "add credit card" opens the add-card page or chooser (OfflinePayObserver kind 2). */
class AddCreditCardListener(private val fragment: OfflinePayFragment) : () -> Unit {
    override fun invoke() {
        // This only raises the flag. Whatever observes addCardFlag performs the navigation.
        fragment.offlineViewModel.addCardFlag.value = true
    }
}

/** No credit card: "return" only clears the prompt, so it does not come back with the view. */
class DismissListener(private val fragment: OfflinePayFragment) : () -> Unit {
    override fun invoke() = fragment.offlineViewModel.resetSelections()
}

/** Paid: OK leaves the pay page for the wallet home. */
class CreditCardManageListener(private val fragment: OfflinePayFragment) : () -> Unit {
    /**
     * PopStackAndAdd removes the pay page first, so Back does not return to a code that has
     * already been paid.
     */
    override fun invoke() =
        fragment.requireActivity().navigateTo(ManageFragment(), navigationAction = StackNavigationAction.PopStackAndAdd)
}
