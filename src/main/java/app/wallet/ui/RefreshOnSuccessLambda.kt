/*
 * Callback taking a success flag: on true it refreshes the fragment's confirm view model,
 * otherwise nothing.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.ConfirmToPayFragment

class RefreshOnSuccessLambda(
    private val fragment: ConfirmToPayFragment
) : Function1<Boolean, Unit> {
    override fun invoke(success: Boolean) {
        if (success) {
            fragment.confirmViewModel.refresh()
        }
    }
}
