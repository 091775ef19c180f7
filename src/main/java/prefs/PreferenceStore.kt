/*
 * Each instance opens the same private preferences file; Android caches it by name, so new
 * instances share one SharedPreferences object.
 */
package prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * The wallet's settings: garravio.domain, garravio.publishableKey and garravio.locale.
 */
class PreferenceStore(context: Context) {
    val preferences: SharedPreferences = context.getSharedPreferences("garravio.wallet", Context.MODE_PRIVATE)
}
