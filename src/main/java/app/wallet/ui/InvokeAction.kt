/*
 * Wraps a () -> Unit; invoking the wrapper calls the action.
 */
package app.wallet.ui

class InvokeAction(
    val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
