/*
 * Runs the welcome page's two GETs through one OkHttp client, parsing each JSON body with the
 * shared Gson into the declared return type.
 */
package welcomepage

import com.google.gson.reflect.TypeToken
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/** The welcome page's calls to the shop's backend at [baseUrl] (a setting the host gives, ending in "/"). */
class WelcomePageRepository(private val baseUrl: String) {
    private val client = OkHttpClient()
    val currencyRateHolder = CurrencyRateHolder()

    suspend fun fetchAwsS3List(): List<String> = get("welcome/aws-s3-list")

    suspend fun fetchCurrencyRates(): List<CurrencyRate> = get("welcome/currency-rates")

    /**
     * Blocks on the IO dispatcher; a non-2xx status throws an IOException naming the code and
     * path, and use closes the response either way.
     */
    private suspend inline fun <reified T> get(path: String): T = withContext(Dispatchers.IO) {
        client.newCall(Request.Builder().url(baseUrl + path).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $path")
            // The reified TypeToken keeps the element type, so elements parse as CurrencyRate
            // rather than maps.
            GsonHolder.gson.fromJson<T>(response.body!!.charStream(), object : TypeToken<T>() {}.type)
        }
    }
}
