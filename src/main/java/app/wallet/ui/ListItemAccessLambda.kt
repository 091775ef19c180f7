package app.wallet.ui

class ListItemAccessLambda(
    val items: List<*>
) : (Int) -> Any? {
    /**
     * An index outside items throws IndexOutOfBoundsException instead of returning null.
     */
    override fun invoke(index: Int): Any? {
        // Reads the item at the index; the result is always null.
        items[index]
        return null
    }
}
