/*
 * Bundles a payment type, a current index and a list of EnabledState items.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.PaymentType

data class CardSwitchDialogData(val type: PaymentType, val currentIndex: Int, val list: List<EnabledState<*>>)
