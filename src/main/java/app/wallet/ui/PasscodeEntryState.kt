/*
 * Flags and click callbacks for the forget and biometrics entries; the defaults are false and
 * no-op.
 */
package app.wallet.ui

data class PasscodeEntryState(
    val hasForgetEntry: Boolean = false,
    val onForgetClick: () -> Unit = {},
    val hasBiometricsEntry: Boolean = false,
    val onBiometricsClick: () -> Unit = {}
)
