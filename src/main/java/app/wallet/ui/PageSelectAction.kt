package app.wallet.ui

/** { pageSelected(index) } */
class PageSelectAction(
    private val owner: PageOwner,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        // The index is fixed at construction, not read at click time.
        owner.pageSelected(index)
    }
}
