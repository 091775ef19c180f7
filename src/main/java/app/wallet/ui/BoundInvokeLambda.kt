/*
 * Binds a ScreenState argument to a one-argument function, which is called with it on each call.
 */
package app.wallet.ui

class BoundInvokeLambda(
    private val block: Function1<ScreenState, Unit>,
    private val argument: ScreenState,
) : Function0<Unit> {
    override fun invoke() = block(argument)
}
