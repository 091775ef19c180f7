/*
 * Runs a delete action for one card item. It first stores the item's id as selectedCardUuid on the
 * fragment's card-manage view model. It then builds a view model through WalletViewModelFactory
 * and passes it to navigateTo on the activity, with a new stack entry and a bundle naming
 * DeleteCreditCard as the passcode destination.
 */
package app.wallet.ui

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.garravio.sdk.wallet.CardsFragment
import com.garravio.sdk.wallet.PasscodeDestination
import com.garravio.sdk.wallet.StackNavigationAction

class DeleteCardPasscodeLambda(private val fragment: CardsFragment, private val cardItem: ScreenState) :
    () -> Unit {
    override fun invoke() {
        val viewModel: CardManageViewModel = fragment.cardManageViewModel
        // Stored before navigation starts, so the id is already in place when the passcode
        // destination opens.
        viewModel.selectedCardUuid = cardItem.id
        val activity: FragmentActivity = fragment.requireActivity()
        WalletViewModelFactory.newViewModel(
            activity,
            "requireActivity()"
        )
            .also {
                val bundle = Bundle().also { b ->
                    b.putString("passcode.destination", PasscodeDestination.DeleteCreditCard.name)
                }
                activity.navigateTo(
                    it,
                    bundle,
                    StackNavigationAction.AddStack
                )
            }
    }
}
