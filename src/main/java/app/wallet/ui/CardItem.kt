/*
 * Plain data classes for the wallet's card lists. A stored-value card carries its linked member
 * cards as CardOption entries, and a credit card carries its masked digits. Amount pairs display
 * text with the integer used in comparisons.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.CardBrand
import com.garravio.sdk.wallet.Currency
import com.garravio.sdk.wallet.WalletCardType

/** A stored-value card: its balance (amount) in currency and the member cards it is linked to. */
data class CardItem(
    val id: String,
    val title: String,
    val subtitle: String,
    val selected: Boolean,
    val currency: Currency,
    val amount: Int,
    val info: String,
    val options: List<CardOption>,
    val enabled: Boolean = true,
)

/** A credit card to top up from; firstSix and lastFour are already masked for display. */
data class CreditCardItem(
    val id: String,
    val brand: CardBrand?,
    val issuer: String,
    val selected: Boolean,
    val firstSix: String,
    val lastFour: String,
    val enabled: Boolean,
)

/** A member card (type and number) linked to a stored-value card. */
data class CardOption(val type: WalletCardType, val value: String)

/** A top-up amount: text is what is shown, amount what is compared and sent. */
data class Amount(val text: String, val amount: Int)

/**
 * AmountLimit is the same type as Amount, so a limit is also a text plus an integer amount.
 */
typealias AmountLimit = Amount
