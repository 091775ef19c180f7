/*
 * Screen state is either Idle or Success, which holds display strings plus an optional channel,
 * type data and finish time.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.PaymentMode2

sealed interface WalletState {
    object Idle : WalletState
    data class Success(
        val balance: String,
        val amount: String,
        val channel: PaymentMode2?,
        val typeData: ActionMarker?,
        val finishTime: String?
    ) : WalletState
}
