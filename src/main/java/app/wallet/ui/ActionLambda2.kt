/*
 * Wraps a no-argument callback in a function object that runs it on each call.
 */
package app.wallet.ui

class ActionLambda2(
    private val action: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
