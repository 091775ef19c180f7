/*
 * Forwards a back press to the fragment's activity dispatcher and throws if the fragment is
 * detached.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.CardsFragment

class BackPressLambda(
    private val fragment: CardsFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
