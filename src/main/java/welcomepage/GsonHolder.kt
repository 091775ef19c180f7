/*
 * One Gson instance, shared process-wide by the welcome page's backend reads.
 */
package welcomepage

import com.google.gson.Gson

object GsonHolder {
    val gson = Gson()
}
