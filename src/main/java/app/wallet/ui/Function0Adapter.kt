/*
 * Wraps any () -> Unit, so invoking the adapter runs the wrapped action.
 */
package app.wallet.ui

internal class Function0Adapter(
    private val action: () -> Unit
) : () -> Unit {

    override fun invoke() {
        action()
    }
}
