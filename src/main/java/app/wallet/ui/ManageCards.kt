/*
 * Plain value types that the wallet screens render, with no behaviour of their own, plus two
 * aliases that give core.CardViewModel the names its two uses go by.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.CardBrand

/**
 * Both aliases name the same type, so the compiler treats them as interchangeable.
 */
typealias ManageViewModel = core.CardViewModel
typealias StoredValueCardViewModel = core.CardViewModel

/** A stored-value card on the wallet home. */
data class StoredValueCard(val name: String, val cardCode: String, val imageUrl: String, val balance: String)

/** A credit card on the wallet home. */
data class ManageCreditCard(val issuer: String, val default: Boolean, val formattedLastFour: String, val cardBrand: String)

/** An add-card gateway: its shown name and the entry key sent when a card is added through it. */
data class AddCardInput(val name: String, val cardNumber: String)

/** A credit card on the card-management screen. */
data class ScreenState(val id: String, val brand: CardBrand?, val issuer: String, val number: String, val isSelected: Boolean)
