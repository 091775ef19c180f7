/*
 * Singleton function that ignores its argument and always returns null.
 */
package app.wallet.ui

object NullResultLambda : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return null
    }
}
