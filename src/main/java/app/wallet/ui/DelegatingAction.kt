/*
 * Wraps a no-argument function and calls it on each invocation.
 */
package app.wallet.ui

internal class DelegatingAction(private val action: Function0<kotlin.Unit>) : Function0<kotlin.Unit> {
    override fun invoke() {
        action()
    }
}
