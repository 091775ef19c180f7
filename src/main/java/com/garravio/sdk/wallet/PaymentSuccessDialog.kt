/*
 * Shows a non-cancelable confirmation dialog for a finished payment, listing its type, amounts and
 * time. The caller passes the loaded payment state to bindPayment, which only stores it.
 * onCreateView then inflates the layout, tints the success image, follows the wallet style from
 * the activity-scoped view model and fills the texts, adding a masked card line for credit cards.
 * The positive button gets a PositiveButtonClickListener built on this dialog, and onStart sizes
 * the window.
 */
package com.garravio.sdk.wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import app.wallet.ui.ColorResources
import app.wallet.ui.LayoutResources
import app.wallet.ui.PayOfflineState
import app.wallet.ui.ResourceIds
import app.wallet.ui.StringResources
import app.wallet.ui.StyleResources
import app.wallet.ui.UiEventMarker
import app.wallet.ui.WalletStyleObserver
import app.wallet.ui.WalletViewModel
import listeners.PositiveButtonClickListener

class PaymentSuccessDialog : DialogFragment() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    private val viewModel by activityViewModels<WalletViewModel>()

    private lateinit var root: View

    /**
     * These lazy lookups read root, so touching them before onCreateView assigns it throws an
     * uninitialized lateinit error.
     */
    internal val positiveButton by lazy { root.findViewById(ResourceIds.dialog_positive_btn) as TextView }
    internal val successImage by lazy { root.findViewById(ResourceIds.pay_success_image) as ImageView }
    private val typeText by lazy { root.findViewById(ResourceIds.pay_success_type) as TextView }
    private val amountText by lazy { root.findViewById(ResourceIds.pay_success_amount) as TextView }
    private val totalAmountText by lazy { root.findViewById(ResourceIds.pay_success_total_amount) as TextView }
    private val timeText by lazy { root.findViewById(ResourceIds.pay_success_time_text) as TextView }

    /**
     * These defaults are shown when bindPayment was not called: the credit card type and a dash
     * for both amounts.
     */
    private var paymentType: PaymentType = PaymentType.CreditCard
    private var amountValue: String = "-"
    private var totalValue: String = "-"
    private var paymentSource: UiEventMarker? = null
    private var timeValue: String? = null

    /**
     * Copies the loaded state into fields; call it before the view is created, since onCreateView
     * reads them only then.
     */
    fun bindPayment(payment: PayOfflineState.LoadedState) {
        paymentType = payment.payType
        paymentSource = payment.payTypeData
        amountValue = payment.amount
        totalValue = payment.totalAmount
        timeValue = payment.time
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        root = inflater.inflate(LayoutResources.dialog_pay_success, container, false)

        DrawableCompat.setTint(successImage.drawable, requireContext().getColor(ColorResources.black_800))

        viewModel.walletStyle.observe(viewLifecycleOwner, WalletStyleObserver(this))

        val listPayType = when(paymentType) {
            PaymentType.CreditCard -> {
                mutableListOf(
                    getString(StringResources.credit_card)
                )
            }
            PaymentType.StoredValue -> {
                mutableListOf(
                    getString(StringResources.stored_value_amount)
                )
            }
        }

        // Masked card number in groups of four, prefixed by the issuer
        val optionalText = if (paymentType == PaymentType.CreditCard) {
            (paymentSource as? CreditCardPayTypeData)?.let {
                // Example: a last four of 1234 pads to ****1234 and chunks into **** and 1234, and
                // with the issuer in front it joins as issuer **** 1234.
                val padStar = it.lastFour.padStart(8, '*')
                val creditText = padStar.chunked(4).toMutableList().apply {
                    add(0, it.issuer)
                }.joinToString(" ")
                creditText
            }
        } else {
            null
        }

        // The masked card line, when there is one, becomes the second line under the type label.
        optionalText?.let(listPayType::add)

        typeText.text = listPayType.joinToString("\n")
        amountText.text = amountValue
        totalAmountText.text = totalValue
        // A null time leaves the layout's own text in place.
        timeValue?.let { timeText.text = it }

        positiveButton.setOnClickListener (
            PositiveButtonClickListener(this)
        )

        return root
    }

    var dismissListener: (() -> Unit)? = null

    /**
     * Runs after the OK button has closed the dialog (PositiveButtonClickListener).
     */
    fun setListener(listener: () -> Unit) {
        dismissListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, StyleResources.CustomDialogFragment)
        // Not cancelable, so back presses and outside taps do not close it; only the positive
        // button path does.
        isCancelable = false
    }

    override fun onStart() {
        super.onStart()
        // Example: a 1080 px wide screen gives a dialog 864 px wide, with its height wrapping the
        // content.
        val width = (resources.displayMetrics.widthPixels * 0.80).toInt()
        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
