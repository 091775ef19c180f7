/*
 * Stamps each outgoing OkHttp request with a publishable-key header and a Cookie header holding
 * the language, then sends the rebuilt request on down the chain.
 */
package app.wallet.ui

import okhttp3.Interceptor
import okhttp3.Response

class AuthHeaderInterceptor(
    private val key: String,
    lang: String
) : Interceptor {

    private val cookies = mapOf<String, String>("lang" to lang)

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .addHeader("N1-PUBLISHABLE-KEY", key)
            .addHeader("Cookie", cookies.map {
                "${it.key}=${it.value};"
            }.joinToString())

        return chain.proceed(request.build())
    }
}
