/*
 * Holds the no-SMS section's click flag, countdown texts, restriction flag and callbacks, which
 * all default to no-ops.
 */
package app.wallet.ui

data class NoReceiveSMSSectionState(
    val isNoReceiveSMSClicked: Boolean = false,
    val initCountdown: String? = null,
    val resendCountdown: String? = null,
    val restricted: Boolean = false,
    val resendVerification: () -> Unit = {
    },
    val onNoReceiveSMSClick: () -> Unit = {
    },
)
