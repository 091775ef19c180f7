/*
 * Wraps one ScreenState with a callback so it can run with no arguments.
 */
package app.wallet.ui

class BoundCallbackLambda(private val callback: (ScreenState) -> Unit, private val item: ScreenState) : () -> Unit {
    override fun invoke() {
        callback(item)
    }
}
