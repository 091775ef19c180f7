package app.wallet.ui

/**
 * A shared singleton callback that accepts an Int and does nothing.
 */
object IntNoOpLambda :
    Function1<Int, Unit> {
    override fun invoke(value: Int) {
        // The value is ignored.
    }
}
