package app.wallet.ui

/**
 * Shared stateless callback that does nothing; one instance serves every caller.
 */
object EmptyAction : () -> Unit {
    override fun invoke() {}
}
