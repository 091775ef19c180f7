/*
 * Binds a ScreenState to a one-argument action so it can later run with no arguments.
 */
package app.wallet.ui

internal class InvokeWithArgument(private val action: (ScreenState) -> Unit, private val argument: ScreenState) : Function0<kotlin.Unit> {
    override fun invoke() {
        action(argument)
    }
}
