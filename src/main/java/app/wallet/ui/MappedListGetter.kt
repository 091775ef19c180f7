/*
 * Index lookup that applies mapper to the list element at that position.
 */
package app.wallet.ui

/** { idx -> mapper(source[idx]) } */
class MappedListGetter(
    private val mapper: (Any?) -> Any?,
    private val source: List<*>,
) : (Int) -> Any? {
    override fun invoke(idx: Int): Any? = mapper(source[idx])
}
