/*
 * Holds two separate copies, savedList in memory and the persisted string behind store, and
 * nothing here keeps them in step.
 */
package welcomepage

import android.content.SharedPreferences

/** The AWS S3 list: as last fetched, in memory, and its JSON kept in the app's preferences. */
object AwsS3Settings {
    var savedList: List<String> = emptyList()

    /** Where [store] keeps its value; the host sets it at start-up. */
    lateinit var preferences: SharedPreferences
    val store = Store("aws_s3_list")

    class Store(private val key: String) {
        // Reads null until first written, and writes apply asynchronously; touching it before
        // preferences is set throws UninitializedPropertyAccessException.
        var value: String?
            get() = preferences.getString(key, null)
            set(value) = preferences.edit().putString(key, value).apply()
    }
}
