/*
 * Binds a fixed Int to a one-argument function so it can be called with no arguments.
 */
package app.wallet.ui

class BoundIntInvokeLambda(
    private val block: Function1<Int, Unit>,
    private val value: Int,
) : Function0<Unit> {
    override fun invoke() = block(value)
}
