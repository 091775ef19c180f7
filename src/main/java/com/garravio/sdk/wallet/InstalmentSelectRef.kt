/*
 * Applies a chosen instalment option by rebuilding the method list so that each selected
 * CreditCardTransaction carries it, then storing a copy of paymentMethod with that list; a null
 * paymentMethod stays null.
 */
package com.garravio.sdk.wallet

import app.wallet.ui.CreditCardTransaction
import walletui.ConfirmViewModel

class InstalmentSelectRef(private val receiver: ConfirmViewModel) :
    (AllowInstalmentInfo) -> Unit {
    override fun invoke(selectInstalmentInfo: AllowInstalmentInfo) {
        val previous = receiver.paymentMethod.value
        val methods = previous?.methods?.map { method ->
            if (method is CreditCardTransaction && method.isSelected()) {
                method.copy(selectInstalment = selectInstalmentInfo)
            } else {
                method
            }
        }.orEmpty()
        receiver.paymentMethod.value =
            receiver.paymentMethod.value?.copy(methods = methods)
    }
}
