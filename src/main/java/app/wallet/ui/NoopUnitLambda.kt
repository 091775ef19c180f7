/*
 * Shared stateless callback that ignores invocation and returns Unit.
 */
package app.wallet.ui

/** {} (() -> Unit). */
object NoopUnitLambda : () -> Unit {
    override fun invoke() = Unit
}
