package app.wallet.ui

/**
 * Binds a fixed index, so each item reports its own position.
 */
internal class IndexedCallback(
    private val target: IndexedTarget,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        target.onSelect(index)
    }
}
