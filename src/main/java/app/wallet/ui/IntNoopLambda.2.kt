package app.wallet.ui

/** { } (Int) -> Unit. */
object IntNoopLambda : (Int) -> Unit {
    /**
     * Ignores the index; any Int, including a negative one, is accepted.
     */
    override fun invoke(p1: Int) = Unit
}
