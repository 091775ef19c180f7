/*
 * A dialog that cannot be cancelled and has no frame. It fills its texts from public fields when
 * its view is created, then restyles itself from the walletStyle of the activity-scoped
 * WalletViewModel. The caller sets amount, balance, finishTime and listener before showing it.
 */
package com.garravio.sdk.wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import app.wallet.ui.ActionMarker
import app.wallet.ui.WalletObserver2
import app.wallet.ui.WalletViewModel

/**
 * The top-up result: amount, the new balance and the finish time. Set the fields before show;
 * the button closes the dialog, then runs listener.
 */
class WalletSuccessDialog : DialogFragment() {
    /**
     * activityViewModels shares the host activity's instance, so walletStyle is the style held for
     * the whole activity.
     */
    private val viewModel: WalletViewModel by activityViewModels()
    var channel: PaymentMode2? = null
    var typeData: ActionMarker? = null
    /**
     * "-" stays on screen when the caller sets no amount or balance.
     */
    var amount: String = "-"
    var balance: String = "-"
    /**
     * A null time is shown as an empty string.
     */
    var finishTime: String? = null
    var listener: (() -> Unit)? = null

    lateinit var actionButton: TextView
    lateinit var icon: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.CustomDialogFragment)
        // Back presses and outside taps cannot close it, so the button is the only way out.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.dialog_wallet_success, container, false)
        icon = root.findViewById(R.id.wallet_success_icon)
        actionButton = root.findViewById(R.id.wallet_success_btn)
        // The fields are read only once here, so changing them after the view exists does not
        // update the texts.
        root.findViewById<TextView>(R.id.wallet_success_amount).text = amount
        root.findViewById<TextView>(R.id.wallet_success_balance).text = balance
        root.findViewById<TextView>(R.id.wallet_success_time).text = finishTime ?: ""
        actionButton.setOnClickListener {
            // dismiss runs before listener, so the listener runs once the dialog is already
            // closing.
            dismiss()
            listener?.invoke()
        }
        // Observed with viewLifecycleOwner, so the observer stops when the view is destroyed.
        viewModel.walletStyle.observe(viewLifecycleOwner, WalletObserver2(this))
        return root
    }
}
