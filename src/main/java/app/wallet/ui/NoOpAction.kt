/*
 * Shared zero-argument callback that does nothing when invoked.
 */
package app.wallet.ui

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
