package com.garravio.sdk.wallet

import app.wallet.ui.CreditCardTransaction
import core.InstalmentViewModel

class InstalmentSelectRef(private val receiver: InstalmentViewModel) :
    (AllowInstalmentInfo) -> Unit {
    override fun invoke(selectInstalmentInfo: AllowInstalmentInfo) {
        val previous = receiver.paymentMethod.value
        // Only the selected credit-card method gets the new instalment. Every other method passes
        // through unchanged.
        val methods = previous?.methods?.map { method ->
            if (method is CreditCardTransaction && method.isSelected()) {
                method.copy(selectInstalment = selectInstalmentInfo)
            } else {
                method
            }
        }.orEmpty()
        // If paymentMethod is null, nothing is written back. A null methods list becomes empty.
        receiver.paymentMethod.value =
            receiver.paymentMethod.value?.copy(methods = methods)
    }
}
