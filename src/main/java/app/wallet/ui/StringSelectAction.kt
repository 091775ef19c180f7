package app.wallet.ui

/** { onStringSelected((source as SelectionSource.Item).value.toString()) } */
class StringSelectAction(
    private val onStringSelected: (String) -> Unit,
    private val source: SelectionSource,
) : () -> Unit {
    override fun invoke() {
        // The cast throws ClassCastException unless source is SelectionSource.Item.
        val payload = source as SelectionSource.Item
        onStringSelected(payload.value.toString())
    }
}
