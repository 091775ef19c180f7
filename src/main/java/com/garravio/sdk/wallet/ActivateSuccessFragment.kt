/*
 * Shows the activation-success page: it hands the styled views to an ActivateSuccessObserver on
 * walletStyle and gives the exit link and both entry rows a WalletClickListener. The close button
 * finishes the activity as cancelled. System back, the walletui back hook and onResult all replace
 * this screen with ManageFragment. Once the view exists, the wallet's landing decides whether
 * ContinueButtonAction adds a continue-payment button, and onActionClick prefers continueAction
 * over going home.
 */
package com.garravio.sdk.wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.garravio.sdk.wallet.view.SimpleToolBar
import theming.ActivateSuccessObserver
import app.wallet.ui.ConfirmToPayAction
import app.wallet.ui.ContinueButtonAction
import app.wallet.ui.PayOfflineAction
import app.wallet.ui.WalletClickListener
import app.wallet.ui.WalletViewModel
import app.wallet.ui.finishWithResult
import app.wallet.ui.navigateTo
import walletui.onBackPressed
import walletui.onResult

class ActivateSuccessFragment : Fragment() {
  /**
   * Owned by the host activity, so this fragment reads and observes the same WalletViewModel
   * instance as the activity and its other fragments rather than one of its own.
   */
  val viewModel by viewModels<WalletViewModel>(ownerProducer = { requireActivity() })

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? {
    val view = inflater.inflate(R.layout.fragment_activate_success, container, false)

    val fragmentActivateSuccess =
      view.findViewById<View>(R.id.activate_success_page)

    val toolBar = view.findViewById<SimpleToolBar>(R.id.activate_success_toolbar)

    val checkIcon = view.findViewById<ImageView>(R.id.check_icon)

    val tvActivateSuccessTitle = view.findViewById<TextView>(R.id.activate_success_title)

    val tvActivateSuccessDescription =
      view.findViewById<TextView>(R.id.activate_success_description)

    val creditCardEntry = view.findViewById<View>(R.id.credit_card_entry)

    val storedValueEntry = view.findViewById<View>(R.id.stored_value_entry)

    val tvExit = view.findViewById<TextView>(R.id.activate_success_exit)

    // The colour is set on the activity's window, so it stays after this fragment leaves until
    // another screen sets its own.
    requireActivity().window.statusBarColor =
      ContextCompat.getColor(requireContext(), R.color.black_800)

    toolBar.setNavigationButton(
      R.drawable.icon_common_close,
      requireContext().getColor(R.color.black_100),
    ) {
      requireActivity().finishWithResult(PayResultType.Cancel)
    }

    // The three clickable views share one listener type and are told apart only by the integer
    // passed with this fragment.
    tvExit.setOnClickListener(WalletClickListener(this, 0))

    creditCardEntry.setOnClickListener(WalletClickListener(this, 1))

    storedValueEntry.setOnClickListener(WalletClickListener(this, 2))

    viewModel.walletStyle.observe(
      viewLifecycleOwner,
      ActivateSuccessObserver(
        fragment = this,
        fragmentPage = fragmentActivateSuccess,
        toolbar = toolBar,
        successIcon = checkIcon,
        successTitle = tvActivateSuccessTitle,
        successDescription = tvActivateSuccessDescription,
      ),
    )

    return view
  }

  /** Set when a landing's payment can continue; the button then runs it instead of going home. */
  var continueAction: (() -> Unit)? = null

  /**
   * If continueAction is null, the safe call yields null and the elvis falls through to
   * navigateToHome. A set action returns Unit, which is non-null, so home is skipped.
   */
  fun onActionClick() = continueAction?.invoke() ?: navigateToHome()

  fun navigateToHome() {
    // Replace swaps this screen for the manage screen instead of stacking on top of it.
    requireActivity().navigateTo(
      ManageFragment(),
      navigationAction = StackNavigationAction.Replace,
    )
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Bound to the view lifecycle, so this callback goes away with the view and cannot outlive it.
    requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
      navigateToHome()
    }
    onBackPressed(this) {
      navigateToHome()
    }
    onResult(this) {
      navigateToHome()
    }

    // Only these landings offer a button to continue the payment.
    val continueButtonAction = ContinueButtonAction(this)
    // For any landing other than these two, no button is configured here.
    when (viewModel.walletInfo.landing) {
      PasscodeType.PayOffline ->
        continueButtonAction(
          getString(R.string.activate_success_continue_pay),
          PayOfflineAction(this),
        )
      PasscodeType.ConfirmToPay ->
        continueButtonAction(
          getString(R.string.activate_success_continue_pay),
          ConfirmToPayAction(this),
        )
      else -> {}
    }
  }
}
