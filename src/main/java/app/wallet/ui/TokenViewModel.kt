/*
 * Holds the flow data as a plain var, not LiveData, so readers only see a change when they read it
 * again.
 */
package app.wallet.ui

import androidx.lifecycle.ViewModel

/**
 * Activity-wide: where a forgotten-passcode flow returns once the new passcode is set.
 */
class TokenViewModel : ViewModel() {
    var forgetPasscodeFlowData = ForgetPasscodeFlowData()
}
