/*
 * Opens credit card management, building a fresh navigation handler for the fragment on each tap.
 */
package com.garravio.sdk.wallet

/** A tap on a credit card of the wallet home opens card management. */
class ManageCardHandler(private val fragment: ManageFragment) : () -> Unit {
    override fun invoke() = WalletNavigationHandler(fragment)(ManageNavigateType.CreditCardManage)
}
