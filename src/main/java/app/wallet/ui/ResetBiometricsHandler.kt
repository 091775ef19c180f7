package app.wallet.ui

import com.garravio.sdk.wallet.ResetAction

class ResetBiometricsHandler(
    private val deps: ResetDeps,
    private val callback: (ResetAction) -> Unit
) :
    (Exception) -> Unit {
    /**
     * The exception is not inspected. Any failure clears both stores, then reports
     * ResetBiometrics.
     */
    override fun invoke(exception: Exception) {
        deps.biometricsStore.clear()
        deps.sessionStore.clear()
        callback(ResetAction.ResetBiometrics)
    }
}
