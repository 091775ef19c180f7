/*
 * Turns androidx BiometricManager's strong-biometric check into the SDK's DeviceCheckResult,
 * asking afresh on every call so a change in enrolment is seen.
 */
package core

import android.content.Context
import androidx.biometric.BiometricManager
import com.garravio.sdk.wallet.DeviceCheckResult

/** Whether this device can use strong biometrics, from androidx BiometricManager. */
class DeviceCheck(private val context: Context) {
    /**
     * Only three statuses are told apart: ready, none enrolled, and hardware unavailable. Every
     * other status, such as no hardware at all, counts as unsupported.
     */
    fun result(): DeviceCheckResult =
        when (BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)) {
            BiometricManager.BIOMETRIC_SUCCESS -> DeviceCheckResult.Success
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> DeviceCheckResult.NeedUserSetting
            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> DeviceCheckResult.TemporaryError
            else -> DeviceCheckResult.DeviceNotSupported
        }
}
