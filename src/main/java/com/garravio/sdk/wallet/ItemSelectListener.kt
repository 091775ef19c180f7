/*
 * Records the picked row's index on the sheet; no range check is made here.
 */
package com.garravio.sdk.wallet

/** A row picked in the card switch sheet: it is what the confirm button hands on. */
internal class ItemSelectListener(private val dialog: CardSwitchSheet) : (Int) -> Unit {
    override fun invoke(index: Int) {
        dialog.selectedIndex = index
    }
}
