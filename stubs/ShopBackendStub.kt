// Stand-in for the shop's backend, only for the welcome page's two start-up fetches: an okhttp
// MockWebServer on localhost whose Dispatcher serves the lists below, kept in memory (a test or an
// example fills them). Paths and JSON are plain ones chosen here, as the code names none:
//   GET /welcome/aws-s3-list    -> ["name", ...]
//   GET /welcome/currency-rates -> [{"lang":..., "currency":..., "currencyToTWDRate":...}, ...]
// Anything else gets 404.
package stubs

import com.google.gson.Gson
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import welcomepage.CurrencyRate

class ShopBackendStub : Dispatcher() {
    val awsS3List = mutableListOf<String>()
    val currencyRates = mutableListOf<CurrencyRate>()
    private val server = MockWebServer().also { it.dispatcher = this }

    /** Starts the server; returns the base address to give the app, ending in "/". */
    fun start(): String {
        server.start()
        return server.url("/").toString()
    }

    fun stop() = server.shutdown()

    override fun dispatch(request: RecordedRequest): MockResponse {
        val body: Any = when ("${request.method} ${request.path}") {
            "GET /welcome/aws-s3-list" -> awsS3List
            "GET /welcome/currency-rates" -> currencyRates
            else -> return MockResponse().setResponseCode(404)
        }
        return MockResponse().setHeader("Content-Type", "application/json").setBody(Gson().toJson(body))
    }
}
