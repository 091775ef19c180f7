/*
 * Callback that turns the offline-pay view model's loading flag off.
 */
package app.wallet.ui

/** { loading.value = false } */
class DismissFlagAction(
    private val viewModel: PayOfflineViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.loading.value = false
    }
}
