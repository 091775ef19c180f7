/*
 * Shows the restricted-wallet screen. Its close button goes back through the dispatcher. Its reset
 * button opens ForgetVerifyDialog with its selection callback and restricted flag set before show,
 * so leave() later sends the flow home.
 */
package com.garravio.sdk.wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.wallet.ui.DialogTypeLambda2
import com.garravio.sdk.wallet.view.SimpleToolBar

/**
 * The wallet is restricted (user status Restricted). The user may reset the passcode by SMS
 * (ForgetVerifyDialog, marked as coming from here, so the flow ends at home); close leaves.
 */
class RestrictedFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_restricted, container, false)
        view.findViewById<SimpleToolBar>(R.id.restricted_toolbar).setNavigationButton(
            R.drawable.icon_common_close, requireContext().getColor(R.color.black_900),
        ) { requireActivity().onBackPressedDispatcher.onBackPressed() }
        view.findViewById<View>(R.id.restricted_reset).setOnClickListener {
            ForgetVerifyDialog().also {
                // The selection callback wraps the dialog itself and must be set before show,
                // along with the restricted flag.
                it.onSelected = DialogTypeLambda2(it)
                it.isFromRestricted = true
            }.show(parentFragmentManager, "wallet.forget")
        }
        return view
    }
}
