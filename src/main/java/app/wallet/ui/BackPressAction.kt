/*
 * Callback that triggers the host activity's back-press dispatch.
 */
package app.wallet.ui

import androidx.fragment.app.Fragment

/** { requireActivity().onBackPressedDispatcher.onBackPressed() } */
class BackPressAction(
    private val screen: Fragment,
) : () -> Unit {
    override fun invoke() {
        // Throws if the fragment has no activity attached.
        screen.requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
