/*
 * Handles LiveData emissions for many different screens through one Observer class. Each
 * constructor stores its target and fixes a numeric kind, and onChanged switches on that kind to
 * cast both the target and the value back to the types that kind expects. Most kinds take a
 * WalletBranding and paint buttons, images or Compose state with its primary, minor and highlight
 * colors. Two kinds turn token or fatal error codes into an alert dialog, one forwards a token
 * string to a callback, and one copies a Boolean onto a switch. Every branch ignores a null
 * emission.
 */
package app.wallet.ui

import android.graphics.Color
import androidx.appcompat.widget.SwitchCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.garravio.sdk.wallet.BackConfirmDialog
import com.garravio.sdk.wallet.BalanceFragment
import com.garravio.sdk.wallet.CardSwitchSheet
import com.garravio.sdk.wallet.FatalErrorCode
import com.garravio.sdk.wallet.ManageFragment
import com.garravio.sdk.wallet.NoCreditCardDialog
import com.garravio.sdk.wallet.PaymentSuccessDialog
import com.garravio.sdk.wallet.PayOfflineFailDialog
import com.garravio.sdk.wallet.TokenErrorCode
import com.garravio.sdk.wallet.TransferFragment
import com.garravio.sdk.wallet.WalletBranding
import com.garravio.sdk.wallet.WalletSuccessDialog

/** Shared observer; [kind] selects which target type and value type it handles. */
class WalletObserver2 : Observer<Any?> {
    /**
     * Fixed by whichever constructor ran, and each constructor pairs its value with its own target
     * type, so the unchecked casts in onChanged always match the stored target.
     */
    val kind: Int
    /**
     * Declared as Any because each kind stores a different class; it is held strongly for as long
     * as the observer lives.
     */
    val target: Any

    /**
     * value is cast with as, not as?, so a non-null emission of a type other than the one this
     * kind expects throws ClassCastException.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val screen = target as NoCreditCardDialog
                val branding = value as WalletBranding?
                if (branding != null) {
                    // Color.parseColor throws IllegalArgumentException on a string it cannot
                    // parse, so a malformed branding color stops this update; for example
                    // "#336699" yields the opaque int 0xFF336699.
                    DrawableCompat.setTint(screen.actionButton.background, Color.parseColor(branding.walletColor.primaryColor))
                    screen.actionButton.setTextColor(Color.parseColor(branding.walletColor.minorColor))
                }
            }
            1 -> {
                val fragment = target as Fragment
                val code = value as TokenErrorCode?
                if (code != null) {
                    // This when is an expression with no else branch, so it must cover every
                    // TokenErrorCode constant; a new constant has to be mapped here before the
                    // code compiles.
                    val messageRes: Int = when (code) {
                        TokenErrorCode.TokenUnauthorized -> StringResources.error_dialog_system_description
                        TokenErrorCode.TokenAbandoned -> StringResources.error_token_abandoned
                        TokenErrorCode.DuplicatedLoginDetected -> StringResources.dialog_duplicated_detected_desc
                    }
                    val message = fragment.getString(messageRes)
                    // requireActivity throws IllegalStateException if the fragment is not attached
                    // to an activity when the emission arrives.
                    val activity: FragmentActivity = fragment.requireActivity()
                    // TokenErrorDialogAction receives the fragment and the original code, not only
                    // the resolved message.
                    activity.showAlertDialog(message = message, onConfirm = TokenErrorDialogAction(fragment, code))
                }
            }
            2 -> {
                // The cast cannot check the function's parameter type at runtime, so any (String)
                // -> Unit passes; TokenUpdateReference is one such callback.
                @Suppress("UNCHECKED_CAST")
                val callback = target as (String) -> Unit
                val token = value as String?
                if (token != null) {
                    callback(token)
                }
            }
            3 -> {
                val screen = target as PaymentSuccessDialog
                val branding = value as WalletBranding?
                if (branding != null) {
                    // Parsed once and reused for both the button background and the success image
                    // tint.
                    val primaryColor = Color.parseColor(branding.walletColor.primaryColor)
                    DrawableCompat.setTint(screen.positiveButton.background, primaryColor)
                    DrawableCompat.setTint(screen.successImage.drawable, primaryColor)
                    screen.positiveButton.setTextColor(Color.parseColor(branding.walletColor.minorColor))
                }
            }
            4 -> {
                val screen = target as BackConfirmDialog
                val branding = value as WalletBranding?
                if (branding != null) {
                    val primaryColor = Color.parseColor(branding.walletColor.primaryColor)
                    DrawableCompat.setTint(screen.positiveButton.background, primaryColor)
                    screen.positiveButton.setTextColor(Color.parseColor(branding.walletColor.minorColor))
                    // Unlike the other dialogs, the negative button also takes the primary color,
                    // both as its text color and, on the next line, as its background tint.
                    screen.negativeButton.setTextColor(primaryColor)
                    DrawableCompat.setTint(screen.negativeButton.background, primaryColor)
                }
            }
            5 -> {
                val screen = target as PayOfflineFailDialog
                val branding = value as WalletBranding?
                if (branding != null) {
                    DrawableCompat.setTint(screen.actionButton.background, Color.parseColor(branding.walletColor.primaryColor))
                    screen.actionButton.setTextColor(Color.parseColor(branding.walletColor.minorColor))
                }
            }
            6 -> {
                val screen = target as WalletSuccessDialog
                val branding = value as WalletBranding?
                if (branding != null) {
                    val primaryColor = Color.parseColor(branding.walletColor.primaryColor)
                    DrawableCompat.setTint(screen.actionButton.background, primaryColor)
                    DrawableCompat.setTint(screen.icon.drawable, primaryColor)
                    screen.actionButton.setTextColor(Color.parseColor(branding.walletColor.minorColor))
                }
            }
            7 -> {
                val screen = target as TransferFragment
                val branding = value as WalletBranding?
                if (branding != null) {
                    val primaryColor = Color.parseColor(branding.walletColor.primaryColor)
                    DrawableCompat.setTint(screen.actionButton.background, primaryColor)
                    screen.actionButton.setTextColor(Color.parseColor(branding.walletColor.minorColor))
                }
            }
            8 -> {
                val fragment = target as ManageFragment
                val code = value as FatalErrorCode?
                if (code != null) {
                    // Only SystemFatalError shows a dialog; every other FatalErrorCode falls into
                    // the empty else and is dropped.
                    when (code) {
                        FatalErrorCode.SystemFatalError -> {
                            val activity: FragmentActivity = fragment.requireActivity()
                            activity.showAlertDialog(
                                message = fragment.getString(StringResources.error_dialog_system_description),
                                onConfirm = FatalErrorDialogAction(fragment)
                            )
                        }
                        else -> {
                        }
                    }
                }
            }
            9 -> {
                val screen = target as BalanceFragment
                val branding = value as WalletBranding?
                if (branding != null) {
                    // Writes a new CardUiState holding three parsed ARGB ints in primary, minor,
                    // highlight order, e.g. "#336699" becomes 0xFF336699 in the first slot. All
                    // three colors are parsed before the state is replaced, so a bad string leaves
                    // the old value in place.
                    screen.themeColors.value = CardUiState(
                        Color.parseColor(branding.walletColor.primaryColor),
                        Color.parseColor(branding.walletColor.minorColor),
                        Color.parseColor(branding.walletColor.highlightColor)
                    )
                }
            }
            10 -> {
                // Copies the emitted Boolean into isChecked; a change of state fires any
                // checked-change listener on the switch, just as a tap would.
                val switch = target as SwitchCompat
                val checked = value as Boolean?
                if (checked != null) {
                    switch.isChecked = checked
                }
            }
            else -> {
                // Serves kind 11, the only value left once 0 through 10 are matched; only the
                // CardSwitchSheet constructor sets it.
                val screen = target as CardSwitchSheet
                val branding = value as WalletBranding?
                if (branding != null) {
                    screen.selectedItem.value = CardUiState(
                        Color.parseColor(branding.walletColor.primaryColor),
                        Color.parseColor(branding.walletColor.minorColor),
                        Color.parseColor(branding.walletColor.highlightColor),
                    )
                }
            }
        }
    }

    /**
     * Kotlin resolves these overloads at compile time by the argument's static type and picks the
     * most specific one. A target whose class has its own constructor here therefore gets that
     * kind rather than the general Fragment kind 1.
     */
    constructor(target: SwitchCompat) {
        kind = 10
        this.target = target
    }

    /**
     * Kind 1 handles token error codes for any Fragment.
     */
    constructor(target: Fragment) {
        kind = 1
        this.target = target
    }

    constructor(target: NoCreditCardDialog) {
        kind = 0
        this.target = target
    }

    constructor(target: PaymentSuccessDialog) {
        kind = 3
        this.target = target
    }

    constructor(target: BackConfirmDialog) {
        kind = 4
        this.target = target
    }

    constructor(target: PayOfflineFailDialog) {
        kind = 5
        this.target = target
    }

    constructor(target: WalletSuccessDialog) {
        kind = 6
        this.target = target
    }

    constructor(target: TransferFragment) {
        kind = 7
        this.target = target
    }

    constructor(target: ManageFragment) {
        kind = 8
        this.target = target
    }

    constructor(target: BalanceFragment) {
        kind = 9
        this.target = target
    }

    constructor(target: CardSwitchSheet) {
        kind = 11
        this.target = target
    }

    /**
     * Kind 2 accepts any function of a String and calls it with each non-null token.
     */
    constructor(target: (String) -> Unit) {
        kind = 2
        this.target = target
    }
}
