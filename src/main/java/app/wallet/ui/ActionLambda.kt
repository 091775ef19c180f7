/*
 * Wraps a no-argument function so that calling the wrapper just runs it.
 */
package app.wallet.ui

class ActionLambda(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }
}
