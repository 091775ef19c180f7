/*
 * Forwards a token to WalletViewModel.updateToken; invoke fails unless receiver is a non-null
 * WalletViewModel.
 */
package app.wallet.ui

class TokenUpdateReference public constructor(private val receiver: Any?) : (String) -> Unit {
    override fun invoke(p0: String): Unit = (receiver as WalletViewModel).updateToken(p0)
}
