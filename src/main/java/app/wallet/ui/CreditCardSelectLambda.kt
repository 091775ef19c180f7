/*
 * On each call, the fragment's view model loads the credit card payment methods.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.PaymentType
import com.garravio.sdk.wallet.StoredValueFragment

class CreditCardSelectLambda(
    private val walletFragment: StoredValueFragment,
) : () -> Unit {
    override fun invoke() {
        walletFragment.storedValueViewModel.loadPaymentMethods(PaymentType.CreditCard)
    }
}
