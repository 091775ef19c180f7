/*
 * Callable handler for a chosen payment gateway: "Default" points creditCardUrl at the repository
 * domain plus "wallet/credit-card", while any other gateway raises isLoading and launches
 * fetchCardEntry in viewModelScope.
 */
package com.garravio.sdk.wallet

import androidx.lifecycle.viewModelScope
import app.wallet.ui.CardManageViewModel
import kotlinx.coroutines.launch

class CardEntryRef(private val receiver: CardManageViewModel) : (String) -> Unit {
    override fun invoke(paymentGateway: String) {
        if (paymentGateway == "Default") {
            receiver.creditCardUrl.value = receiver.repository.domain + "wallet/credit-card"
        } else {
            receiver.isLoading.value = true
            receiver.viewModelScope.launch { receiver.fetchCardEntry(paymentGateway) }
        }
    }
}
