/*
 * Maps a bank string by prefixing it with the single escaped character.
 */
package app.wallet.ui

internal object DotPrefixMapper : (String) -> String {
    override fun invoke(bank: String): String = "\uff0e" + bank
}
