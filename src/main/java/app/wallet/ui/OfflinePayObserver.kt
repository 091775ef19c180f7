/*
 * Turns the pay page's LiveData events into navigation, dialogs and view-model calls for an
 * OfflinePayFragment. Each observer instance holds a kind number, and onChanged casts the value to
 * that kind's type and drops nulls. Every branch that navigates or shows a dialog reaches the
 * activity through requireActivity, so events must arrive while the fragment is attached. The
 * dialog actions built here feed back into the same offline view model: the add-card listener
 * raises addCardFlag, and the retry actions call updatePage.
 */
package app.wallet.ui

import android.os.Bundle
import androidx.lifecycle.Observer
import com.garravio.sdk.wallet.AddCardDialog
import com.garravio.sdk.wallet.AddCreditCardFragment
import com.garravio.sdk.wallet.NoCreditCardDialog
import com.garravio.sdk.wallet.OfflinePayFragment
import com.garravio.sdk.wallet.PasscodeDestination
import com.garravio.sdk.wallet.PasscodeFragment
import com.garravio.sdk.wallet.PayOfflineFailDialog
import com.garravio.sdk.wallet.PaymentFlowErrorCode
import com.garravio.sdk.wallet.PaymentSuccessDialog
import com.garravio.sdk.wallet.R
import com.garravio.sdk.wallet.StackNavigationAction
import com.garravio.sdk.wallet.InstalmentFragment

/**
 * One observer class serves several LiveData streams, and kind picks which branch reads the value.
 * Any kind outside 0 to 5 falls to the last branch, so the cast in each branch must match the
 * stream that kind is attached to.
 */
class OfflinePayObserver(
    private val fragment: OfflinePayFragment,
    private val kind: Int,
) : Observer<Any?> {
    /**
     * A non-null value whose type does not match the kind's cast throws ClassCastException. Null
     * passes every cast and is then dropped by the safe call.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            // A null code is ignored. Any non-null string, including an empty one, is submitted.
            0 -> (value as String?)?.let { code -> fragment.offlineViewModel.submitCode(code) }
            // Null and false are ignored, so only an explicit true request opens the passcode
            // screen.
            1 -> (value as Boolean?)?.let { refreshRequest ->
                if (refreshRequest == true) {
                    // The passcode screen learns what to do next only from the destination name in
                    // its arguments, and this branch always sends PayOfflineRefresh.
                    WalletNavigator.navigate(
                        fragment.requireActivity(),
                        PasscodeFragment(),
                        Bundle().apply {
                            // The destination is passed by its enum name, so renaming a
                            // PasscodeDestination constant changes this stored value.
                            putString("passcode.destination", PasscodeDestination.PayOfflineRefresh.name)
                        },
                        StackNavigationAction.AddStack
                    )
                    // The flag is cleared only after navigation has been requested.
                    fragment.offlineViewModel.noMethodsFlag.value = false
                }
            }
            // As in kind 1, null and false do nothing, so only a true value opens a screen or
            // dialog.
            2 -> (value as Boolean?)?.let { addCardRequest ->
                if (addCardRequest == true) {
                    // A null at any step of this chain counts the same as an empty option list.
                    val cards = fragment.walletViewModel.userLiveData.value?.cards?.items
                    // With no saved payment options, the add-card screen opens directly. Otherwise
                    // a dialog is shown instead.
                    if (cards.isNullOrEmpty()) {
                        // The add-card screen gets the view model's creditCardUrl under "param3";
                        // a null url is stored as a null string.
                        WalletNavigator.navigate(
                            fragment.requireActivity(),
                            AddCreditCardFragment(),
                            Bundle().apply {
                                putString("param3", fragment.walletViewModel.creditCardUrl)
                            },
                            StackNavigationAction.AddStack
                        )
                    } else
                        AddCardDialog().show(
                            fragment.requireActivity().supportFragmentManager,
                            "add.credit.card"
                        )
                    // Selections are reset in both branches, after either the navigation or the
                    // dialog.
                    fragment.offlineViewModel.resetSelections()
                }
            }
            // Only the error codes listed here produce UI. Any other code and null are ignored.
            3 -> (value as PaymentFlowErrorCode?)?.let { errorCode ->
                when (errorCode) {
                    // Only a message is passed, with no title and no action, so this dialog just
                    // informs.
                    PaymentFlowErrorCode.SystemTempError -> WalletNavigator.showMessage(
                        fragment.requireActivity(),
                        message = fragment.getString(R.string.error_dialog_system_description)
                    )
                    // SystemFatalError uses the same text as SystemTempError and differs only in
                    // its attached action.
                    PaymentFlowErrorCode.SystemFatalError -> WalletNavigator.showMessage(
                        fragment.requireActivity(),
                        message = fragment.getString(R.string.error_dialog_system_description),
                        action = FatalErrorDialogAction(fragment)
                    )
                    // QRCodeError passes a title and a description positionally, where the other
                    // calls name the message argument.
                    PaymentFlowErrorCode.QRCodeError -> WalletNavigator.showMessage(
                        fragment.requireActivity(),
                        fragment.getString(R.string.dialog_qr_code_error_title),
                        fragment.getString(R.string.dialog_qr_code_error_desc)
                    )
                    // MethodError is the code submitPayment sets when the server reports
                    // AccountWrong.
                    PaymentFlowErrorCode.MethodError -> WalletNavigator.showMessage(
                        fragment.requireActivity(),
                        message = fragment.getString(R.string.dialog_desc_method_error)
                    )
                    // CodeExpired is one of only two errors here that attach a follow-up action to
                    // the message.
                    PaymentFlowErrorCode.CodeExpired -> WalletNavigator.showMessage(
                        fragment.requireActivity(),
                        fragment.getString(R.string.pay_offline_code_expired_title),
                        fragment.getString(R.string.pay_offline_code_expired_desc),
                        action = PayOfflineRetry(fragment.offlineViewModel)
                    )
                    // This dialog is configured before it is shown. The positive button leads to
                    // adding a card, and the negative one dismisses it.
                    PaymentFlowErrorCode.EmptyCreditCard -> NoCreditCardDialog().apply {
                        setTitle(
                            fragment.getString(R.string.dialog_no_credit_card_title)
                        )
                        setDesc(
                            fragment.getString(R.string.dialog_no_credit_card_desc)
                        )
                        // Tapping the positive button sets addCardFlag, which the kind 2 branch
                        // handles by opening the add-card screen or the AddCardDialog.
                        setPositiveListener(
                            fragment.getString(R.string.pay_offline_add_credit_card),
                            AddCreditCardListener(fragment)
                        )
                        // The negative button only resets selections through DismissListener and
                        // leaves the page where it is.
                        setNegativeListener(
                            fragment.getString(R.string.dialog_return),
                            DismissListener(fragment)
                        )
                    }.show(
                        fragment.requireActivity().supportFragmentManager,
                        "empty.credit.card"
                    )
                    else -> Unit
                }
            }
            // A null state is ignored. Every non-null state other than LoadedState shows the
            // failure dialog.
            4 -> (value as PayOfflineState?)?.let { state ->
                if (state is PayOfflineState.LoadedState) {
                    // A LoadedState is the only state that counts as a successful payment.
                    PaymentSuccessDialog().apply {
                        // The state is bound before show so the dialog has the payment data when
                        // it appears.
                        bindPayment(state)
                        // OK on the success dialog replaces the pay page with the wallet home via
                        // PopStackAndAdd.
                        setListener(CreditCardManageListener(fragment))
                        // The tag identifies this dialog in the activity's fragment manager.
                        show(
                            fragment.requireActivity().supportFragmentManager,
                            "pay.offline.success"
                        )
                    }
                } else PayOfflineFailDialog().apply {
                    // Dismissing the failure dialog asks for a new pay code through updatePage,
                    // the same action as OK on an expired code.
                    setDismissListener(PayOfflineRetry(fragment.offlineViewModel))
                    show(
                        fragment.requireActivity().supportFragmentManager,
                        "pay.offline.fail"
                    )
                }
            }
            // The chosen credit card's uuid is passed under "param1" and selections are reset after
            // navigating.
            5 -> (value as String?)?.let { storedValueName ->
                WalletNavigator.navigate(
                    fragment.requireActivity(),
                    InstalmentFragment(),
                    Bundle().apply {
                        putString("param1", storedValueName)
                    },
                    StackNavigationAction.AddStack
                )
                fragment.offlineViewModel.resetSelections()
            }
            else -> (value as String?)?.let { storedValueMethodUuid ->
                val bundle = Bundle().apply {
                    // The method uuid is nested in its own bundle. The passcode screen carries it
                    // to the StoredValue destination.
                    putString("stored.value.stored.value.method.uuid", storedValueMethodUuid)
                }
                // The outer arguments name the destination, and the inner bundle travels with them
                // to the passcode screen.
                WalletNavigator.navigate(
                    fragment.requireActivity(),
                    PasscodeFragment(),
                    Bundle().apply {
                        // Like kind 1, the destination is passed by its enum name.
                        putString("passcode.destination", PasscodeDestination.StoredValue.name)
                        putBundle("passcode.destination.bundle", bundle)
                    },
                    StackNavigationAction.AddStack
                )
                // Selections are reset after navigating, as in kinds 2 and 5.
                fragment.offlineViewModel.resetSelections()
            }
        }
    }
}
