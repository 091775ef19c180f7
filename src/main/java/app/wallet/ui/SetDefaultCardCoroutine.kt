/*
 * Makes one card the default credit card and keeps the local card list in line with the server.
 * First it sets loading and calls the repository. Error codes are then mapped to
 * SetDefaultErrorCode values, a failure becomes SystemTempError, and onFinally clears loading. On
 * success, the list is rewritten and a one-shot SetDefault event is posted.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.CardOperation
import com.garravio.sdk.wallet.PaymentType
import com.garravio.sdk.wallet.RequestErrorCode
import com.garravio.sdk.wallet.SetDefaultErrorCode

internal suspend fun CreditCardManageViewModel.setDefault(card: ScreenState) {
    loading.value = true
    val screenState = walletRepo.setDefaultCard(
        accessToken,
        user.userId,
        card.id,
        PaymentType.CreditCard.name
    )
    handleResult(
        screenState,
        onError = { error ->
            // Unknown codes fall back to SystemError
            val errorCode = RequestErrorCode.values()
                .firstOrNull { it.name.equals(error.error.code, ignoreCase = true) }
                ?: RequestErrorCode.SystemError
            errorState.value = when (errorCode) {
                RequestErrorCode.NotFound -> SetDefaultErrorCode.SetDefaultFail
                RequestErrorCode.TooManyRequest -> SetDefaultErrorCode.Reselect
                else -> SetDefaultErrorCode.SystemFatalError
            }
        },
        onFailure = {
            errorState.value = SetDefaultErrorCode.SystemTempError
        },
        onFinally = {
            loading.value = false
        },
        onSuccess = {
            cardList.value = cardList.value?.map {
                // The id check comes first, so the chosen card ends up selected even if it already
                // was, and every other selected card is cleared; this leaves exactly one selected
                // card when card.id is in the list.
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
