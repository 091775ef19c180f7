/*
 * Loads one transaction by its serial number and turns the result into the pay-offline screen
 * state. The function sets loading, calls the repository with the wallet transaction id type, then
 * passes the result to handleResult. An error or a failure moves stage to SystemFatalError, and
 * the onFinally callback clears loading. On success, the transaction status chooses the state:
 * loaded details, idle, failed or processing. Each of these states carries returnUrl.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.CardSwitchEvent
import com.garravio.sdk.wallet.PaymentMethod
import com.garravio.sdk.wallet.PaymentType
import com.garravio.sdk.wallet.PendingStatus
import com.garravio.sdk.wallet.PaymentStatus
import com.garravio.sdk.wallet.Currency
import java.text.SimpleDateFormat
import java.util.Locale
import walletui.ConfirmViewModel

internal suspend fun ConfirmViewModel.getTransaction(serialNo: String) {
    // Set before the suspending request so the busy indicator covers the whole wait.
    loading.value = true
    val item = repo.getTransaction(
        accessToken,
        user.userId,
        PaymentMethod.WalletTransactionId.name,
        serialNo
    )
    handleResult(
        item,
        onError = { (_, requestError) ->
            CardSwitchEvent.Companion.fromName(requestError.code)
            stage.value = PendingStatus.SystemFatalError
        },
        onFailure = {
            stage.value = PendingStatus.SystemFatalError
        },
        onFinally = {
            loading.value = false
        },
        onSuccess = { item ->
            val currency =
                Currency.companion.fromName(item.currency)
            val paymentMethod =
                paymentMethods.value?.methods?.find { it.isSelected }
            val bookedAt = item.finishedAt.let { bookedAt ->
                CoroutineUtils.parseDate(bookedAt)?.let {
                    // Uses a 24-hour, zero-padded pattern with Locale.ROOT so the digits are not
                    // localized; bookedAt stays null if parseDate cannot read finishedAt.
                    SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ROOT).format(it)
                }
            }
            when (PaymentStatus.fromName(item.status)) {
                PaymentStatus.Success -> {
                    // amount and totalAmount are both formatted from item.amount; payType falls
                    // back to CreditCard when no method is selected or the list is null.
                    ui.value = PayOfflineState.LoadedState(
                        amount = CoroutineUtils.formatAmount(
                            item.amount,
                            currency
                        ),
                        totalAmount = CoroutineUtils.formatAmount(
                            item.amount,
                            currency
                        ),
                        payType = paymentMethod?.paymentMethod
                            ?: PaymentType.CreditCard,
                        payTypeData = item.payTypeDetails,
                        time = bookedAt,
                        url = returnUrl
                    )
                }
                PaymentStatus.Cancel -> {
                    ui.value = PayOfflineState.IdleState(returnUrl)
                }
                PaymentStatus.Fail -> {
                    ui.value = PayOfflineState.FailState(returnUrl)
                }
                else -> {
                    // Any status other than Success, Cancel or Fail is shown as still processing.
                    ui.value = PayOfflineState.ProcessingState(returnUrl)
                }
            }
        }
    )
}
