/*
 * Lists the wallet home's tools; CardType names the same enum.
 */
package com.garravio.sdk.wallet

/** The tools of the wallet home (ManageFragment). */
enum class ManageNavigateType {
    PayOffline,
    CreditCardManage,
    Settings,
    TradesHistory,
    MemberCards,
    AddCreditCard,
}

typealias CardType = ManageNavigateType
