/*
 * A shared no-argument function object whose call does nothing.
 */
package app.wallet.ui

internal object NoOpAction3 : () -> Unit {
    override fun invoke() {}
}
