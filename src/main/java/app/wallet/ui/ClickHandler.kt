/*
 * Handles a click on the instalment screen: any nonzero action pops the back stack, and zero opens
 * the add-credit-card screen in place of the current one, passing the view model's card URL, the
 * Instalment mode name and the fragment's own param1.
 */
package app.wallet.ui

import android.os.Bundle
import android.view.View
import com.garravio.sdk.wallet.AddCreditCardFragment
import com.garravio.sdk.wallet.PaymentMode
import com.garravio.sdk.wallet.StackNavigationAction
import com.garravio.sdk.wallet.InstalmentFragment

class ClickHandler(
  private val fragment: InstalmentFragment,
  private val action: Int,
) : View.OnClickListener {
  override fun onClick(view: View) {
    // Only 0 leads to navigation, so every other value, including negatives, behaves as back.
    if (action != 0) {
      fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
      return
    }

    WalletNavigator.navigate(
      fragment.requireActivity(),
      AddCreditCardFragment(),
      Bundle().apply {
        putString("param3", fragment.viewModel.creditCardUrl)
        putString("param2", PaymentMode.Instalment.name)
        // A missing arguments bundle or key forwards null here rather than failing.
        putString(
          "param1",
          fragment.arguments?.getString("param1"),
        )
      },
      StackNavigationAction.Replace,
    )
  }
}
