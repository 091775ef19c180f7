package app.wallet.ui

import com.garravio.sdk.wallet.CardOperation
import com.garravio.sdk.wallet.PaymentType
import com.garravio.sdk.wallet.RequestErrorCode
import com.garravio.sdk.wallet.SetDefaultErrorCode

internal suspend fun CreditCardManageViewModel.setDefault(card: ScreenState) {
    loading.value = true
    val screenState = safeCall {
        walletRepo.setDefaultCard(
            baseUrl = cardId,
            methods = walletViewModel.methods,
            id = card.id,
            paymentMethodType = PaymentType.CreditCard.name
        )
    }
    // Error codes match enum names case-insensitively. Unknown codes become SystemError, which
    // maps to SystemFatalError.
    handleResponse(
        screenState,
        onError = { code ->
            // Unknown codes fall back to SystemError
            val errorCode = RequestErrorCode.values()
                .firstOrNull { it.name.equals(code, ignoreCase = true) }
                ?: RequestErrorCode.SystemError
            when (errorCode) {
                RequestErrorCode.NotFound -> SetDefaultErrorCode.SetDefaultFail
                RequestErrorCode.TooManyRequest -> SetDefaultErrorCode.Reselect
                else -> SetDefaultErrorCode.SystemFatalError
            }
        },
        onFatal = {
            settingFlag = false
        },
        onClear = {
            cardList.value = cardList.value?.map {
                // Selection moves to this card and clears the old one, so at most one card stays
                // selected. If no card has card.id, every card ends up unselected. The event is
                // then reset to null so the next SetDefault is a fresh change.
                when {
                    it.id == card.id -> {
                        it.copy(isSelected = true)
                    }
                    it.isSelected -> {
                        it.copy(isSelected = false)
                    }
                    else -> {
                        it
                    }
                }
            }
            cardEvent.value = CardOperation.SetDefault
            cardEvent.value = null
        }
    )
}
