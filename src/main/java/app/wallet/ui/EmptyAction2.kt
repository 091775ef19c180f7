/*
 * A shared no-argument callback whose invocation has no effect.
 */
package app.wallet.ui

object EmptyAction2 : Function0<kotlin.Unit> {
    override fun invoke() {
    }
}
