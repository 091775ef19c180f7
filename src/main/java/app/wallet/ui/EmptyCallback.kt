/*
 * A no-argument callback object that does nothing when invoked.
 */
package app.wallet.ui

object EmptyCallback : Function0<kotlin.Unit> {
    override fun invoke() {
    }
}
