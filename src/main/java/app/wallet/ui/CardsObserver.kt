/*
 * Reacts to values pushed to a LiveData observer, choosing one of five behaviors by the integer
 * type fixed at construction, so one class can serve several observed streams of the cards screen.
 * Every branch first casts the value to the type it expects and returns silently on a mismatch or
 * null. Branding becomes a CardUiState, a wallet state becomes the displayed card list, and a card
 * operation becomes a success toast. A reference id opens the add-card screen, and a set-default
 * error code opens a dialog whose button action depends on the code.
 */
package app.wallet.ui

import android.graphics.Color
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import com.garravio.sdk.wallet.AddCreditCardFragment
import com.garravio.sdk.wallet.CardOperation
import com.garravio.sdk.wallet.CardsFragment
import com.garravio.sdk.wallet.SetDefaultErrorCode
import com.garravio.sdk.wallet.StackNavigationAction
import com.garravio.sdk.wallet.WalletBranding
import com.garravio.sdk.wallet.WalletState

class CardsObserver(
    private val fragment: CardsFragment,
    private val type: Int,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // Type 0 expects WalletBranding, 1 WalletState, 2 CardOperation and 3 a String reference
        // id; any other number, such as 4 or -1, falls to the SetDefaultErrorCode branch.
        when (type) {
            0 -> {
                val brand = value as? WalletBranding ?: return
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
                // every branding color must be a valid color string such as "#RRGGBB"; note that
                // highlightColor is stored as bodyColor.
                val ui = CardUiState(
                    primaryColor = Color.parseColor(brand.walletColor.primaryColor),
                    minorColor = Color.parseColor(brand.walletColor.minorColor),
                    bodyColor = Color.parseColor(brand.walletColor.highlightColor),
                )
                fragment.cardManageViewModel.cardUiState.value = ui
            }

            1 -> {
                val state = value as? WalletState ?: return
                // A state whose cards is null leaves the current list untouched rather than
                // clearing it.
                val cards = state.cards ?: return
                val defaultCardText = fragment.getString(StringResources.add_default_credit_card)
                // Example: two stored cards give a three-item list, the two cards in their
                // original order followed by one entry labeled with the default-card text and
                // cardNumber "Default", which is always last.
                fragment.cardManageViewModel.cards.value =
                    mutableListOf<AddCardInput>()
                        .apply {
                            addAll(
                                cards.items.map {
                                    AddCardInput(
                                        name = it.name,
                                        cardNumber = it.number
                                    )
                                })
                            add(AddCardInput(defaultCardText, "Default"))
                        }
            }

            2 -> {
                val it = value as? CardOperation ?: return
                // This when has no else, so every CardOperation value must map to a message
                // string.
                val toastMessage = when (it) {
                    CardOperation.Delete -> StringResources.credit_card_delete_success
                    CardOperation.SetDefault -> StringResources.credit_card_set_default_success
                }
                Toast.makeText(
                    fragment.requireContext(), fragment.getString(toastMessage),
                    Toast.LENGTH_SHORT
                ).show()
            }

            3 -> {
                val refId = value as? String ?: return
                fragment.requireActivity()
                    .openFragment(
                        AddCreditCardFragment(), bundleOf(
                            "param3" to refId,
                        ), StackNavigationAction.AddStack
                    )
                // Null fails the String cast above, so clearing the stored result keeps a later
                // delivery of it from opening the add-card screen again.
                fragment.cardManageViewModel.addCardResult.value = null
            }

            else -> {
                val setDefaultResult = value as? SetDefaultErrorCode ?: return
                // One ClearErrorAction is built and shared by MethodNotSupport, SetDefaultFail and
                // SystemTempError; the three system codes share one description but differ in
                // action, with SystemError getting a BackPressLambda and SystemFatalError a
                // FragmentErrorDialogShower.
                val clearError = ClearErrorAction(fragment)
                val (message, action) = when (setDefaultResult) {
                    SetDefaultErrorCode.MethodNotSupport -> {
                        fragment.getString(StringResources.dialog_desc_method_unsupported) to clearError
                    }

                    SetDefaultErrorCode.Reselect -> {
                        fragment.getString(StringResources.dialog_desc_reselect) to ResetStateAction(
                            fragment
                        )
                    }

                    SetDefaultErrorCode.SetDefaultFail -> {
                        fragment.getString(StringResources.credit_card_set_default_fail) to clearError
                    }

                    SetDefaultErrorCode.SystemError -> {
                        fragment.getString(StringResources.error_dialog_system_description) to BackPressLambda(
                            fragment
                        )
                    }

                    SetDefaultErrorCode.SystemFatalError -> {
                        fragment.getString(StringResources.error_dialog_system_description) to FragmentErrorDialogShower(
                            fragment
                        )
                    }

                    SetDefaultErrorCode.SystemTempError -> {
                        fragment.getString(StringResources.error_dialog_system_description) to clearError
                    }
                }

                fragment.requireActivity()
                    .showDialog(desc = message, rightButtonAction = action)
            }
        }
    }


}
