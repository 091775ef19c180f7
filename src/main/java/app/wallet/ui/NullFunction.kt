/*
 * A function value that ignores its argument and always returns null.
 */
package app.wallet.ui

object NullFunction : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = null
}
