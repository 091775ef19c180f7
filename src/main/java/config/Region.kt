package config

/** The market a shop sells in, named by its region code (TW, HK, MY). */
enum class Region {
    Tw, Hk, My;

    companion object {
        fun fromCode(code: String?): Region? = entries.firstOrNull { it.name.equals(code, ignoreCase = true) }
    }
}
