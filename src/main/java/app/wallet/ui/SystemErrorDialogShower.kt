package app.wallet.ui

import com.garravio.sdk.wallet.ConfirmToPayFragment
import com.garravio.sdk.wallet.PayResultType

/**
 * A no-argument callback that has the ConfirmToPayFragment's host activity show a SystemError;
 * requireActivity throws if the fragment is not attached.
 */
internal class SystemErrorDialogShower(
    private val fragment: ConfirmToPayFragment
) : () -> Unit {

    override fun invoke() {
        fragment.requireActivity().showError(
            PayResultType.SystemError
        )
    }
}
