/*
 * Handles clicks on the activation-success screen's buttons, chosen by kind. 0 runs the fragment's
 * own action, 1 starts adding a credit card, and any other value opens the passcode screen with
 * the stored-value destination.
 */
package app.wallet.ui

import android.os.Bundle
import android.view.View
import com.garravio.sdk.wallet.ActivateSuccessFragment
import com.garravio.sdk.wallet.AddCardDialog
import com.garravio.sdk.wallet.AddCreditCardFragment
import com.garravio.sdk.wallet.PasscodeDestination
import com.garravio.sdk.wallet.PasscodeFragment
import com.garravio.sdk.wallet.StackNavigationAction

// kind selects which of the fragment's buttons this listener serves
class WalletClickListener(val owner: ActivateSuccessFragment, val kind: Int): View.OnClickListener {
    override fun onClick(view: View) {
        when(kind) {
            0 -> owner.onActionClick()
            1 -> {
                // This uses a plain let, not ?.let, so the block still runs when the user or card
                // list is missing; that case counts as empty and opens the add-card screen instead
                // of the dialog.
                owner.viewModel.userLiveData.value?.cards?.items.let {
                if (it.isNullOrEmpty())
                    owner.requireActivity().navigateTo(
                        AddCreditCardFragment(), Bundle().apply { putString("param3", owner.viewModel.creditCardUrl) },
                        StackNavigationAction.AddStack
                    ) else
                    AddCardDialog().show(owner.requireActivity().supportFragmentManager, "add.credit.card")
                }
            }
            else -> {
                // The destination is passed as the enum's name string under
                // "passcode.destination".
                val bundle = Bundle().apply { putString("passcode.destination", PasscodeDestination.StoredValue.name) }
                owner.requireActivity().navigateTo(PasscodeFragment(), bundle, StackNavigationAction.AddStack)
            }
        }
    }
}
