/*
 * Singleton no-op callback for places that need a () -> Unit.
 */
package app.wallet.ui

object EmptyAction : () -> Unit {
    override fun invoke() {
        // Does nothing.
    }
}
