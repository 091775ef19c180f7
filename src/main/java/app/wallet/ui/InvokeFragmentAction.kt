/*
 * Adapts a PasscodeFragment to a no-argument function whose call runs its postResult.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.PasscodeFragment

class InvokeFragmentAction(private val fragment: PasscodeFragment) : (() -> Unit) {
    override fun invoke() {
        fragment.postResult()
    }
}
