/*
 * Indexes the list, throwing if the index is out of range, and otherwise returns null.
 */
package app.wallet.ui

/** { i -> items[i]; null } */
class ListIndexLambda(
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? {
        items[i]
        return null
    }
}
