/*
 * A shared no-argument callback whose invoke does nothing, used where an action is required.
 */
package app.wallet.ui

internal object NoOpAction2 : () -> Unit {

    override fun invoke() {
    }
}
