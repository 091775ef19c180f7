/*
 * Shows a non-cancellable payment-failure dialog, styled from the shared wallet style, whose
 * single button both dismisses it and runs the listener.
 */
package com.garravio.sdk.wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import app.wallet.ui.WalletObserver2
import app.wallet.ui.WalletViewModel

/** The payment was not made: its one button (actionButton) closes the dialog and runs the listener. */
class PayOfflineFailDialog : DialogFragment() {
    private val viewModel: WalletViewModel by activityViewModels()
    private var listener: (() -> Unit)? = null

    /**
     * Assigned in onCreateView; reading it before the view exists throws, because it is lateinit.
     */
    lateinit var actionButton: TextView

    /**
     * Only the last listener set is kept; with none set, the button just dismisses.
     */
    fun setDismissListener(listener: () -> Unit) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.CustomDialogFragment)
        // Back and outside taps do nothing, so the button is the only way out.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.dialog_pay_offline_fail, container, false)
        actionButton = root.findViewById(R.id.pay_offline_fail_btn)
        actionButton.setOnClickListener {
            // dismiss comes first, so the listener runs after dismissal has been requested and can
            // open another screen on top.
            dismiss()
            listener?.invoke()
        }
        // Restyles the dialog whenever the shared walletStyle changes, for as long as the view
        // exists.
        viewModel.walletStyle.observe(viewLifecycleOwner, WalletObserver2(this))
        return root
    }
}
