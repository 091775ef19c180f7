package com.garravio.sdk.wallet

/**
 * Calls removeLast on the passcode input handler
 */
internal class RemoveLastAction(private val viewModel: PasscodeEnterViewModel) : () -> Unit {
    /**
     * Wraps removeLast so it can be passed as a no-argument function.
     */
    override fun invoke() = viewModel.removeLast()
}
