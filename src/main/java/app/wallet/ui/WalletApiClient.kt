/*
 * Builds a Retrofit client for the wallet API, with Moshi conversion and an interceptor that adds
 * the auth header from the publishable key and locale. The WalletApi service is created lazily on
 * first access.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.WalletApi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class WalletApiClient(
    domain: String,
    publishableKey: String,
    locale: String,
) {
    /**
     * The domain is joined as is, so it must end with a slash.
     */
    val retrofit: Retrofit = Retrofit.Builder()
        .addConverterFactory(MoshiConverterFactory.create(MoshiProvider.MOSHI))
        .baseUrl("${domain}api/wallet/")
        .client(
            OkHttpClient.Builder()
                .addInterceptor(AuthHeaderInterceptor(publishableKey, locale))
                .build(),
        )
        .build()

    val serviceLazy: Lazy<WalletApi> = lazy { retrofit.create(WalletApi::class.java) }

    val service: WalletApi
        get() = serviceLazy.value
}
