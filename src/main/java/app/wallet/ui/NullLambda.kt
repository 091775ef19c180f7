/*
 * One-argument function that ignores its input and always yields null.
 */
package app.wallet.ui

/** { null } */
object NullLambda : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = null
}
