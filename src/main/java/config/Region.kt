/*
 * Names a market by region code. fromCode ignores case, so "HK" or "hk" gives Hk, and null or any
 * other code gives null.
 */
package config

/** The market a shop sells in, named by its region code; only Hong Kong (HK) is told apart. */
enum class Region {
    Hk;

    companion object {
        fun fromCode(code: String?): Region? = entries.firstOrNull { it.name.equals(code, ignoreCase = true) }
    }
}
