/*
 * Gives fragments a callable that sends a back press to the host activity's back-press dispatcher.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.PasscodeFragment

class BackPressHandler(
    private val fragment: PasscodeFragment
) : Function0<Unit> {
    override fun invoke() {
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
