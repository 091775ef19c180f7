/*
 * Builds a two-button credit card prompt from text and listeners stored before it is shown, and
 * colours it from the wallet style. The setters only fill fields that onCreateView reads once, so
 * calls made after the view exists don't change it.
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

/**
 * Asks for a credit card: the positive button (actionButton) and the negative one each close the
 * dialog and run their listener. Configure it before show.
 */
class NoCreditCardDialog : DialogFragment() {
    private val viewModel: WalletViewModel by activityViewModels()
    private var title: String? = null
    private var desc: String? = null
    private var positive: Pair<String, () -> Unit>? = null
    private var negative: Pair<String, () -> Unit>? = null

    /**
     * Set in onCreateView; reading it earlier throws.
     */
    lateinit var actionButton: TextView

    fun setTitle(text: String) { title = text }

    fun setDesc(text: String) { desc = text }

    fun setPositiveListener(text: String, listener: () -> Unit) { positive = text to listener }

    fun setNegativeListener(text: String, listener: () -> Unit) { negative = text to listener }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.CustomDialogFragment)
        // Back presses and outside taps are ignored, so only the two buttons close it.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.dialog_no_credit_card, container, false)
        root.findViewById<TextView>(R.id.no_credit_card_title).text = title
        root.findViewById<TextView>(R.id.no_credit_card_desc).text = desc
        actionButton = root.findViewById(R.id.no_credit_card_positive_btn)
        bind(actionButton, positive)
        bind(root.findViewById(R.id.no_credit_card_negative_btn), negative)
        // WalletObserver2 gets the dialog itself and runs on each walletStyle change while the
        // view lives.
        viewModel.walletStyle.observe(viewLifecycleOwner, WalletObserver2(this))
        return root
    }

    private fun bind(button: TextView, action: Pair<String, () -> Unit>?) {
        // A missing pair leaves the text null, and a click then only closes the dialog.
        button.text = action?.first
        button.setOnClickListener {
            // The dialog closes first, so a listener can open another dialog or screen.
            dismiss()
            action?.second?.invoke()
        }
    }
}
