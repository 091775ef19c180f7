/*
 * Turns payment-flow values pushed to a LiveData observer into screens, dialogs and toasts for the
 * confirm-to-pay fragment, picking one of four behaviors by the integer type given at
 * construction. A payment result is routed by the client platform read from the payment URL: app
 * clients get a pay-result screen, other clients a success or failure dialog. A pending status
 * maps to a dialog whose text and button action depend on the status. A reference id opens the
 * payment web page and a true flag opens the passcode screen; both then clear the view model's
 * paymentResult and pendingStatus.
 */
package app.wallet.ui

import android.net.Uri
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import com.garravio.sdk.wallet.ClientPlatform
import com.garravio.sdk.wallet.ConfirmToPayFragment
import com.garravio.sdk.wallet.PasscodeDestination
import com.garravio.sdk.wallet.PasscodeFragment
import com.garravio.sdk.wallet.PayOfflineFailDialog
import com.garravio.sdk.wallet.PayResultType
import com.garravio.sdk.wallet.PaymentSuccessDialog
import com.garravio.sdk.wallet.PendingStatus
import com.garravio.sdk.wallet.StackNavigationAction
import com.garravio.sdk.wallet.PaymentWebFragment

class PaymentResultObserver(
    private val fragment: ConfirmToPayFragment,
    private val type: Int,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // Type 0 expects a PayOfflineState, 1 a PendingStatus, 2 a String reference id and any
        // other number a Boolean; a value of another type is ignored.
        when (type) {
            0 -> {
                val it = value as? PayOfflineState ?: return
                val paymentUrl: String? = fragment.paymentUrl

                // A null paymentUrl, or one without a device query parameter, leaves device null.
                val device = if (paymentUrl != null) {
                    val uri = Uri.parse(paymentUrl)
                    uri.getQueryParameter("device")
                } else null
                // Inside this lambda it is the enum entry, not the pay state. Names match ignoring
                // case, so device=app selects ClientPlatform.App; a null device or a name matching
                // no entry falls back to Unspecified.
                val platform = ClientPlatform.values()
                    .firstOrNull { it.name.equals(device, true) }
                    ?: ClientPlatform.Unspecified

                // Only App shows the pay-result screen directly; MobileWeb, Unspecified and every
                // other platform go through a dialog.
                when (platform) {
                    ClientPlatform.App -> {
                        // Timeout, error and idle states map to the timeout, error and fail
                        // results; a null message becomes an empty string, and any other state
                        // subclass shows nothing.
                        when (it) {
                            is PayOfflineState.TimeoutState ->
                                fragment.requireActivity()
                                    .showPayResult(
                                        PayResultType.PayResultTimeout,
                                        it.message() ?: ""
                                    )

                            is PayOfflineState.ErrorState ->
                                fragment.requireActivity()
                                    .showPayResult(
                                        PayResultType.PayResultError,
                                        it.message() ?: ""
                                    )

                            is PayOfflineState.IdleState ->
                                fragment.requireActivity()
                                    .showPayResult(
                                        PayResultType.PayResultFail,
                                        it.message() ?: ""
                                    )

                            is PayOfflineState.LoadedState -> {
                                // A loaded state shows a success toast before the success
                                // pay-result.
                                Toast.makeText(
                                    fragment.requireContext(),
                                    fragment.getString(StringResources.pay_success),
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                                fragment.requireActivity().showPayResult(
                                    PayResultType.PayResultSuccess,
                                    it.message() ?: ""
                                )
                            }

                            else -> return
                        }
                    }

                    else -> {
                        var dialog: DialogFragment?
                        val isWeb = platform == ClientPlatform.MobileWeb
                        // The same NavigateAfterPayLambda, built from the fragment, the web flag
                        // and the pay state, runs when either dialog reports back.
                        val nav = NavigateAfterPayLambda(fragment, isWeb, it)
                        when (it) {
                            is PayOfflineState.LoadedState -> {
                                // Only a loaded state gets the success dialog, which is bound to
                                // the state and given the lambda as its listener.
                                dialog = PaymentSuccessDialog()
                                dialog.bindPayment(it)
                                dialog.setListener(nav)
                                dialog.show(
                                    fragment.requireActivity().supportFragmentManager,
                                    "pay.success"
                                )
                            }

                            else -> {
                                // Every non-loaded state, including timeout and error, gets the
                                // failure dialog, which runs the lambda on dismiss; the tags
                                // pay.success and pay.fail identify the dialogs in the activity's
                                // fragment manager.
                                dialog = PayOfflineFailDialog()
                                dialog.setDismissListener(nav)
                                dialog.show(
                                    fragment.requireActivity().supportFragmentManager,
                                    "pay.fail"
                                )
                            }

                        }

                    }
                }
            }
            1 -> {
                val it = value as? PendingStatus ?: return
                when (it) {
                    // MethodNotFound, the two instalment statuses and SystemError pass only a
                    // description, leaving the button action to showDialog's default.
                    PendingStatus.MethodNotFound ->
                        fragment.requireActivity().showDialog(
                            desc = fragment.getString(StringResources.dialog_desc_method_not_found),
                        )

                    // A wrong grant offers a ResetWalletAction as the dialog's right button.
                    PendingStatus.GrantIncorrect ->
                        fragment.requireActivity()
                            .showDialog(
                                desc = fragment.getString(StringResources.dialog_desc_grant_incorrect),
                                rightButtonAction = ResetWalletAction(fragment)
                            )

                    PendingStatus.InvalidNumberOfInstallments ->
                        fragment.requireActivity().showDialog(
                            desc = fragment.getString(StringResources.dialog_desc_invalid_instalment),
                        )

                    PendingStatus.NumberOfInstallmentsNotSupport ->
                        fragment.requireActivity().showDialog(
                            desc = fragment.getString(StringResources.dialog_desc_incorrect_instalment),
                        )

                    // A failed pending check reuses the failure dialog, here with
                    // ShowPayResultErrorAction run on dismiss.
                    PendingStatus.PendingStatusFail -> {
                        val dialog = PayOfflineFailDialog()
                        dialog.setDismissListener(ShowPayResultErrorAction(fragment))
                        dialog.show(
                            fragment.requireActivity().supportFragmentManager,
                            "pay.fail"
                        )
                    }

                    // Closing this dialog finishes the activity with a success result, whereas
                    // both timeout statuses use PayResultTimeoutLambda instead.
                    PendingStatus.PendingStatusSuccess ->
                        fragment.requireActivity().showDialog(
                            desc = fragment.getString(StringResources.pending_status_success_desc),
                            rightButtonText = fragment.getString(StringResources.dialog_close),
                            rightButtonAction = { fragment.requireActivity().finishWithResult(PayResultType.PayResultSuccess) }
                        )

                    PendingStatus.PendingStatusTimeout ->
                        fragment.requireActivity().showDialog(
                            desc = fragment.getString(StringResources.pending_status_timeout_desc),
                            rightButtonText = fragment.getString(StringResources.dialog_close),
                            rightButtonAction = PayResultTimeoutLambda(fragment)
                        )

                    PendingStatus.SystemError -> fragment.requireActivity().showDialog(
                        desc = fragment.getString(StringResources.error_dialog_system_description),
                    )

                    PendingStatus.SystemFatalError -> {
                        val desc =
                            fragment.getString(StringResources.error_dialog_system_description)
                        fragment.requireActivity()
                            .showDialog(
                                desc = desc,
                                rightButtonAction = SystemErrorDialogShower(fragment)
                            )
                    }

                    // Unlike the pending timeout, this timeout also sets a dialog title.
                    PendingStatus.Timeout ->
                        fragment.requireActivity()
                            .showDialog(
                                title = fragment.getString(StringResources.pay_timeout_dialog_title),
                                desc = fragment.getString(StringResources.pay_timeout_dialog_desc),
                                rightButtonAction = PayResultTimeoutLambda(fragment)
                            )

                    PendingStatus.TransactionExist ->
                        fragment.requireActivity().showDialog(
                            desc = fragment.getString(StringResources.dialog_desc_transaction_exist),
                            rightButtonAction = ShowErrorAction(fragment)
                        )
                }
            }
            2 -> {
                // The reference id goes under param3 and the confirm-to-pay title under param2 for
                // the web fragment.
                val refId = value as? String ?: return
                fragment.requireActivity()
                    .openFragment(
                        PaymentWebFragment(), bundleOf(
                            "param3" to refId,
                            "param2" to fragment.getString(StringResources.confirm_to_pay_title)
                        ), StackNavigationAction.AddStack
                    )
                // Both payment values are cleared after navigating; null fails the casts in this
                // class, so a later delivery of the cleared values shows nothing.
                fragment.confirmViewModel.paymentResult.value = null
                fragment.confirmViewModel.pendingStatus.value = null
            }

            else -> {
                // Only true opens the passcode screen, with ConfirmToPay's enum name as its
                // destination; false, null or a non-Boolean value returns without clearing
                // anything.
                val goToSecureFragment = value as? Boolean ?: return
                if (!goToSecureFragment) return
                fragment.requireActivity()
                    .openFragment(
                        PasscodeFragment(),
                        bundleOf("passcode.destination" to PasscodeDestination.ConfirmToPay.name),
                        StackNavigationAction.AddStack
                    )
                fragment.confirmViewModel.paymentResult.value = null
                fragment.confirmViewModel.pendingStatus.value = null
            }
        }

    }


}
