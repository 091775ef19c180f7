/*
 * Stored-value card list and selected index, defaulting to empty and 0.
 */
package app.wallet.ui

data class StoredValueCardsData(
  val list: List<StoredValueCard> = emptyList(),
  val selectedIndex: Int = 0,
)
