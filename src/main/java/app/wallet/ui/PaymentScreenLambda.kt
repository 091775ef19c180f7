package app.wallet.ui

import androidx.compose.runtime.Composable

/** Calls PaymentScreen(state, index, onSelect, onConfirm, onCancel). */
class PaymentScreenLambda(
    private val state: ScreenState,
    private val index: Int,
    private val onSelect: (ScreenState) -> Unit,
    private val onConfirm: (ScreenState) -> Unit,
    private val onCancel: (ScreenState) -> Unit,
) : @Composable () -> Unit {
    /**
     * Forwards every captured value unchanged, so PaymentScreen always gets the values fixed at
     * construction.
     */
    @Composable
    override fun invoke() {
        PaymentScreen(state, index, onSelect, onConfirm, onCancel)
    }
}
