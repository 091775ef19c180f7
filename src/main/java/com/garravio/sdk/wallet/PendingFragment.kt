/*
 * Shows the wallet's welcome page. The styled views go to a WelcomeObserver on the activity-scoped
 * walletStyle, and the close button hands off to the activity's back dispatcher. The next-step
 * link checks userStatus at tap time: it opens activation when activation is required and
 * otherwise shows the verify dialog wired to the host WalletActivity.
 */
package com.garravio.sdk.wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.garravio.sdk.wallet.view.SimpleToolBar
import observers.WelcomeObserver
import app.wallet.ui.DialogTypeLambda
import app.wallet.ui.WalletNavigator
import app.wallet.ui.WalletViewModel

class PendingFragment : Fragment() {

  private val viewModel: WalletViewModel by viewModels(ownerProducer = { requireActivity() })

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? {
    val view = inflater.inflate(R.layout.fragment_welcome, container, false)
    val toolbar = view.findViewById<SimpleToolBar>(R.id.toolbar)
    val ivWalletTitle = view.findViewById<TextView>(R.id.wallet_title)
    val tvNextStep = view.findViewById<TextView>(R.id.next_step)
    requireActivity().window.statusBarColor = ContextCompat.getColor(
      requireContext(),
      R.color.black_100,
    )
    toolbar.setTitleColor(requireContext().getColor(R.color.black_900))
    toolbar.setNavigationButton(
      R.drawable.icon_common_close,
      requireContext().getColor(R.color.black_900),
    ) {
      // Dispatching back instead of finishing lets registered callbacks decide. WalletActivity's
      // own callback finishes as cancelled when one or fewer back-stack entries remain.
      requireActivity().onBackPressedDispatcher.onBackPressed()
    }
    viewModel.walletStyle.observe(
      viewLifecycleOwner,
      WelcomeObserver(
        toolbar = toolbar,
        fragment = this,
        title = ivWalletTitle,
        nextStep = tvNextStep,
      ),
    )
    // Next step goes on as the launch does without the welcome screen.
    tvNextStep.setOnClickListener {
      if (viewModel.userStatus.value == UserStatus.ActivationRequired) {
        WalletNavigator.navigate(requireActivity(), ActivationFragment())
      } else {
        // The host must be a WalletActivity or this cast throws; the tag names the dialog in the
        // parent fragment manager.
        LoginVerifyDialog().also { it.listener = DialogTypeLambda(requireActivity() as WalletActivity) }
          .show(parentFragmentManager, "wallet.verify")
      }
    }
    return view
  }
}
