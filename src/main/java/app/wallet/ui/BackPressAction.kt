package app.wallet.ui

import com.garravio.sdk.wallet.StoredValueFragment2

/** { requireActivity().onBackPressedDispatcher.onBackPressed() } */
class BackPressAction(
    private val screen: StoredValueFragment2,
) : () -> Unit {
    override fun invoke() {
        // Goes through the dispatcher so registered back callbacks still run.
        screen.requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
