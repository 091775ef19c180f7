/*
 * Turns a fixed index into a no-argument callback that calls onSelect with it.
 */
package app.wallet.ui

internal class SelectIndexAction(private val controller: PayOfflineStoredValueState, private val index: Int) : Function0<kotlin.Unit> {
    override fun invoke() {
        controller.onSelect(index)
    }
}
