/*
 * Forwards a chosen index to the sheet's confirm callback, if set, then dismisses the sheet.
 */
package com.garravio.sdk.wallet

/**
 * Dialog selection listener adapter.
 */
internal class SelectionListener(private val dialog: CardSwitchSheet): (Int) -> Unit {
    override fun invoke(index: Int) {
        dialog.onConfirm?.invoke(index)
        dialog.dismiss()
    }
}
