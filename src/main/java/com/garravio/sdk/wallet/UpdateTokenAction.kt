package com.garravio.sdk.wallet

import app.wallet.ui.WalletViewModel

/**
 * Passes a new token to the wallet view model
 */
internal class UpdateTokenAction(private val receiver: WalletViewModel) : (String) -> Unit {
    /**
     * Forwards every token it receives to the wallet view model unchanged.
     */
    override fun invoke(token: String) {
        receiver.updateToken(token)
    }
}
