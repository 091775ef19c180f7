/*
 * Callable wrapper forwarding each token string to the bound view model's updateToken.
 */
package app.wallet.ui

/** Reference to WalletViewModel::updateToken. */
class TokenUpdateReference2(
    private val receiver: WalletViewModel,
) : (String) -> Unit {
    override fun invoke(token: String) {
        receiver.updateToken(token)
    }
}
