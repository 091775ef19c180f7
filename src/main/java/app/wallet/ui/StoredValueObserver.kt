/*
 * Turns the stored-value screen's LiveData values into UI work. Each instance is registered with a
 * type number that fixes its expected payload and its job: toggling progress, rebuilding the page
 * state, pushing screens, showing sheets, or reporting payment outcomes. It uses the fragment's
 * walletViewModel and storedValueViewModel, and puts every dialog, sheet and screen on the
 * activity's fragment manager. Types 2 to 5 call resetState after they act; type 6, type 7 and the
 * default do not. For example, an instance built with type 9 that receives a LoadedState shows
 * PaymentSuccessDialog.
 */
package app.wallet.ui

import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.Observer
import com.garravio.sdk.wallet.AddCardDialog
import com.garravio.sdk.wallet.AddCreditCardFragment
import com.garravio.sdk.wallet.CardSwitchSheet
import com.garravio.sdk.wallet.Currency
import com.garravio.sdk.wallet.PasscodeDestination
import com.garravio.sdk.wallet.PasscodeFragment
import com.garravio.sdk.wallet.PaymentType
import com.garravio.sdk.wallet.PayOfflineFailDialog
import com.garravio.sdk.wallet.PaymentSuccessDialog
import com.garravio.sdk.wallet.StackNavigationAction
import com.garravio.sdk.wallet.StoredValueFragment
import com.garravio.sdk.wallet.PaymentWebFragment
import com.garravio.sdk.wallet.TransactionErrorCode2
import com.garravio.sdk.wallet.WalletSuccessDialog
import com.garravio.sdk.wallet.WalletUserInfo

/**
 * One observer class serves several streams, and type picks the branch. A value of the wrong type
 * returns without doing anything. Every type outside 0..7 is read as a PayOfflineState.
 */
internal class StoredValueObserver(
    private val fragment: StoredValueFragment,
    private val type: Int
) : Observer<Any?> {
    /**
     * Each branch first casts with as? and returns on a mismatch. So a null value does nothing in
     * any branch, and a value sent to the wrong instance is dropped rather than throwing.
     */
    override fun onChanged(value: Any?) {
        when (type) {
            // True calls showProgress and false calls hideProgress, both on walletViewModel, not
            // on storedValueViewModel.
            0 -> {
                val loading = value as? Boolean ?: return
                val vm = fragment.walletViewModel
                if (loading) vm.showProgress() else vm.hideProgress()
            }
            1 -> {
                val userInfo = value as? WalletUserInfo ?: return
                val vm = fragment.storedValueViewModel
                val settings = userInfo.settings
                // If no page state was ever published, this falls back to defaultState, so the
                // first user info still yields a full page state to edit.
                val currentPage = vm.pageState.value ?: vm.defaultState
                // The currency is parsed once from the settings' currency code and reused for
                // every limit and option, so all amounts on the page share one currency.
                val parsedCurrency = Currency.companion.fromName(settings.currencyCode)
                val onlineState = currentPage.onlineState

                // Limits and options are rebuilt only when an online state already exists.
                // Otherwise onlineState stays null and the settings are not applied.
                val od = if (onlineState != null) {
                    // copy keeps every other field of the online state. The three limits go
                    // through buildLimit, and each option keeps its raw value beside its formatted
                    // text in an AmountLimit.
                    onlineState.copy(
                        currency = parsedCurrency,
                        upperLimit = vm.buildLimit(settings.upperLimit, parsedCurrency),
                        lowerLimit = vm.buildLimit(settings.lowerLimit, parsedCurrency),
                        totalLimit = vm.buildLimit(settings.totalLimit, parsedCurrency),
                        options = settings.options.map { AmountLimit(CoroutineUtils.formatValue(it, parsedCurrency), it) }
                    )
                } else null

                // Assigning value always notifies observers, even when od is null and the page is
                // unchanged; the copy keeps every field except onlineState.
                vm.pageState.value = currentPage.copy(onlineState = od)
            }
            2 -> {
                val reloadNeeded = value as? Boolean ?: return
                // Only true opens the passcode screen; false does nothing.
                if (reloadNeeded) {
                    val activity = fragment.requireActivity()
                    val destFrag = PasscodeFragment()
                    // The destination reaches the passcode screen as the enum constant's name
                    // string under this key, not as the enum itself.
                    val tag = "passcode.destination"
                    val navCategory = StackNavigationAction.AddStack
                    val params = Bundle()
                    // This local shadows the observed value, which is not read again after the
                    // Boolean check.
                    val value = PasscodeDestination.StoredValueRefresh.name
                    params.putString(tag, value)
                    // AddStack pushes the passcode screen onto the back stack above this one, so
                    // going back returns to the stored-value screen.
                    WalletNavigator.open(activity, destFrag, params, navCategory)
                    // The view-model state is reset right after the screen is pushed, as in the
                    // other navigation branches.
                    fragment.storedValueViewModel.resetState()
                }
            }
            3 -> {
                val status = value as? String ?: return
                val activity = fragment.requireActivity()
                val destFrag = PaymentWebFragment()
                val navCategory = StackNavigationAction.AddStack
                val params = Bundle()
                // The observed string goes under param3, the same key branch 4 uses for the
                // credit-card URL; the stored_value_action text goes under param2.
                params.putString("param3", status)
                val label = fragment.getString(StringResources.stored_value_action)
                params.putString("param2", label)
                WalletNavigator.open(activity, destFrag, params, navCategory)
                fragment.storedValueViewModel.resetState()
            }
            4 -> {
                val openSheet = value as? Boolean ?: return
                if (openSheet) {
                    // userLiveData is read once here as a snapshot and is not observed, so cards
                    // added later only matter on the next true value.
                    val walletState = fragment.walletViewModel.userLiveData.value
                    val cards = walletState?.cards?.items
                    // A missing user, missing card list or empty list opens the add-card page. Any
                    // existing card shows the add-card dialog instead.
                    if (cards == null || cards.isEmpty()) {
                        val activity = fragment.requireActivity()
                        val destFrag = AddCreditCardFragment()
                        val navAction = StackNavigationAction.AddStack
                        val params = Bundle()
                        val url = fragment.walletViewModel.creditCardUrl
                        params.putString("param3", url)
                        WalletNavigator.open(activity, destFrag, params, navAction)
                    } else {
                        AddCardDialog().show(fragment.requireActivity().supportFragmentManager, "add.credit.card")
                    }
                    // resetState runs after either the page or the dialog path, but not when the
                    // value is false.
                    fragment.storedValueViewModel.resetState()
                }
            }
            5 -> {
                // The data carries the payment type, the list and the index of the current entry;
                // configure receives the list and index unchanged.
                val cardSheet = value as? CardSwitchDialogData ?: return
                val sheet = CardSwitchSheet()
                // Credit-card and stored-value lists get different titles and listeners. Other
                // payment types leave the sheet without configure, but it is still shown.
                when (cardSheet.type) {
                    PaymentType.CreditCard -> {
                        val title = fragment.getString(StringResources.stored_value_select_credit_card)
                        val listener = PageNumberUpdater(fragment)
                        sheet.configure(title, cardSheet.currentIndex, cardSheet.list, listener)
                    }
                    PaymentType.StoredValue -> {
                        val title = fragment.getString(StringResources.stored_value_select_card)
                        val listener = PageStateUpdater(fragment)
                        sheet.configure(title, cardSheet.currentIndex, cardSheet.list, listener)
                    }
                    else -> Unit
                }
                // Like every dialog in this class, the sheet goes on the activity's fragment
                // manager rather than the fragment's child manager.
                sheet.show(fragment.requireActivity().supportFragmentManager, "card.switch")
                fragment.storedValueViewModel.resetState()
            }
            6 -> {
                // A value that is not a WalletState returns here; of the states, only Success and
                // Idle have branches.
                val itemState = value as? WalletState ?: return
                when (itemState) {
                    is WalletState.Success -> {
                        // The result is set on the activity's fragment manager under
                        // "stored.value.request", so listeners outside this fragment get success.
                        val resultParams = Bundle()
                        resultParams.putBoolean("stored.value.is.success", true)
                        fragment.requireActivity().supportFragmentManager.setFragmentResult("stored.value.request", resultParams)
                        // A missing arguments bundle counts as false and leads to the success
                        // dialog.
                        val hasResult = fragment.arguments?.getBoolean("stored.value.is.online.page") ?: false
                        if (hasResult) {
                            // Online page: a toast and a back press replace the success dialog.
                            val msg = fragment.getString(StringResources.stored_value_success)
                            Toast.makeText(fragment.requireContext(), msg, Toast.LENGTH_SHORT).show()
                            // The back press goes through onBackPressedDispatcher, so any enabled
                            // back callback runs before the default handling.
                            fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
                        } else {
                            val success = WalletSuccessDialog()
                            // channel, typeData and finishTime are copied as they are; only amount
                            // and balance are guarded.
                            success.channel = itemState.channel
                            success.typeData = itemState.typeData
                            // An empty amount or balance leaves the dialog's own value untouched.
                            if (itemState.amount.isNotEmpty()) {
                                success.amount = itemState.amount
                            }
                            if (itemState.balance.isNotEmpty()) {
                                success.balance = itemState.balance
                            }
                            success.finishTime = itemState.finishTime
                            // The dialog's listener is a BackPressAction on this fragment, the
                            // same listener the offline success dialog gets.
                            success.listener = BackPressAction(fragment)
                            success.show(fragment.requireActivity().supportFragmentManager, "wallet.success")
                        }
                    }
                    is WalletState.Idle -> {
                        // Idle is treated as a failure and shows the generic system error text.
                        val err = fragment.getString(StringResources.error_dialog_system_description)
                        // Unlike Success, Idle neither sets a fragment result nor leaves the
                        // screen.
                        fragment.showError(err)
                    }
                }
            }
            7 -> {
                val error = value as? TransactionErrorCode2 ?: return
                // Error codes not listed below show nothing.
                when (error) {
                    TransactionErrorCode2.QRCodeError -> {
                        val activity = fragment.requireActivity()
                        // Confirming runs SystemErrorLambda on the fragment, the same handler the
                        // fatal system error uses.
                        WalletNavigator.showDialog(activity,
                            fragment.getString(StringResources.dialog_qr_code_error_title),
                            fragment.getString(StringResources.dialog_qr_code_error_desc),
                            onConfirm = SystemErrorLambda(fragment))
                    }
                    TransactionErrorCode2.CodeExpired -> {
                        val activity = fragment.requireActivity()
                        WalletNavigator.showDialog(activity,
                            fragment.getString(StringResources.pay_offline_code_expired_title),
                            fragment.getString(StringResources.pay_offline_code_expired_desc),
                            onConfirm = { fragment.storedValueViewModel.refreshPage() })
                    }
                    // A verify error goes through the fragment's own error display, not a dialog.
                    TransactionErrorCode2.TransactionVerifyError -> {
                        val err = fragment.getString(StringResources.dialog_transaction_verfiy_error_desc)
                        fragment.showError(err)
                    }
                    TransactionErrorCode2.MethodError -> {
                        val activity = fragment.requireActivity()
                        val msg = fragment.getString(StringResources.dialog_desc_method_error)
                        // No title and no onConfirm are passed, so the default empty lambda makes
                        // the button only close the dialog; feature errors below behave the same
                        // way.
                        WalletNavigator.showDialog(activity, message = msg)
                    }
                    TransactionErrorCode2.FeatureError -> {
                        val activity = fragment.requireActivity()
                        val msg = fragment.getString(StringResources.dialog_desc_feature_error)
                        WalletNavigator.showDialog(activity, message = msg)
                    }
                    // Temporary and fatal system errors share one message; only the fatal one runs
                    // SystemErrorLambda (end with SystemError) on confirm.
                    TransactionErrorCode2.SystemTempError -> {
                        val activity = fragment.requireActivity()
                        val msg = fragment.getString(StringResources.error_dialog_system_description)
                        WalletNavigator.showDialog(activity, message = msg)
                    }
                    TransactionErrorCode2.SystemFatalError -> {
                        val activity = fragment.requireActivity()
                        val msg = fragment.getString(StringResources.error_dialog_system_description)
                        WalletNavigator.showDialog(activity, message = msg, onConfirm = SystemErrorLambda(fragment))
                    }
                    else -> Unit
                }
            }
            else -> {
                // Only LoadedState counts as paid; every other state shows the fail dialog.
                val paymentState = value as? PayOfflineState ?: return
                when (paymentState) {
                    is PayOfflineState.LoadedState -> {
                        val successDialog = PaymentSuccessDialog()
                        successDialog.bindPayment(paymentState)
                        // Closing works as on the top-up success dialog: the listener is a
                        // BackPressAction on this fragment.
                        successDialog.setListener(BackPressAction(fragment))
                        successDialog.show(fragment.requireActivity().supportFragmentManager, "pay.offline.success")
                    }
                    else -> {
                        val failDialog = PayOfflineFailDialog()
                        // The fail dialog reacts on dismiss, through OpenAddStackAction, rather
                        // than through a button listener.
                        failDialog.setDismissListener(OpenAddStackAction(fragment))
                        failDialog.show(fragment.requireActivity().supportFragmentManager, "pay.offline.fail")
                    }
                }
            }
        }
    }
}
