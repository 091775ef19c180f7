/*
 * A one-argument callback that accepts an Int and does nothing.
 */
package app.wallet.ui

object NoOpIntConsumer : Function1<Int, kotlin.Unit> {
    override fun invoke(value: Int) {
    }
}
