/*
 * A no-argument callback that has the CardsFragment's host activity show a SystemError;
 * requireActivity throws if the fragment is not attached.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.CardsFragment
import com.garravio.sdk.wallet.PayResultType

internal class FragmentErrorDialogShower(
    private val fragment: CardsFragment
) : () -> Unit {

    override fun invoke() {
        fragment.requireActivity().showError(
            PayResultType.SystemError
        )
    }
}
