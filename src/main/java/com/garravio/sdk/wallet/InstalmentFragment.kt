/*
 * Binds the instalment page's two buttons to ClickHandler, kind 0 for apply and 1 for back. It
 * shares the activity's WalletViewModel with the other wallet screens.
 */
package com.garravio.sdk.wallet

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.wallet.ui.ClickHandler
import app.wallet.ui.WalletViewModel

/**
 * The instalment page opened from pay offline ("param1" = the credit card): apply opens the card
 * page in instalment mode, return goes back.
 */
class InstalmentFragment : Fragment(R.layout.fragment_instalment) {
    val viewModel: WalletViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.instalment_apply_btn).setOnClickListener(ClickHandler(this, 0))
        view.findViewById<View>(R.id.instalment_back_btn).setOnClickListener(ClickHandler(this, 1))
    }
}
