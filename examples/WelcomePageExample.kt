// Example of the host's part for the welcome page: gives the preferences and the backend address
// (here the ShopBackendStub on localhost, seeded below), starts WelcomePageViewModel and prints what
// its start-up tasks left. Run: mvn test -Dtest=WelcomePageExample
package examples

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.ShopBackendStub
import welcomepage.AwsS3Settings
import welcomepage.CurrencyRate
import welcomepage.WelcomePageRepository
import welcomepage.WelcomePageViewModel

@RunWith(RobolectricTestRunner::class)
class WelcomePageExample {
    @Test
    fun start() {
        val backend = ShopBackendStub()
        // The stub is seeded with two bucket names and two currency rates before it starts
        // serving.
        backend.awsS3List += listOf("shop-images", "shop-banners")
        backend.currencyRates += listOf(CurrencyRate("en-US", "USD", 32.1), CurrencyRate("ja-JP", "JPY", 0.21))
        val context = ApplicationProvider.getApplicationContext<Context>()
        // AwsS3Settings reads and writes through these preferences, so they are set before the
        // view model starts.
        AwsS3Settings.preferences = context.getSharedPreferences("aws_s3_settings", Context.MODE_PRIVATE)
        // backend.start() supplies the address the repository talks to.
        val viewModel = WelcomePageViewModel(WelcomePageRepository(backend.start()))
        val job = viewModel.start()
        // Polls for up to 10 s of wall time. Each pass drains the main looper so the job's
        // main-thread work can run.
        val end = System.currentTimeMillis() + 10_000
        while (job.isActive && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Fails if the job is still running at the deadline.
        check(!job.isActive) { "the start-up tasks still run after 10 s" }
        println("AWS S3 list: ${AwsS3Settings.savedList}")
        println("stored JSON: ${AwsS3Settings.store.value}")
        println("rates: ${viewModel.repository.currencyRateHolder.rateMap}")
        println("fail hint: ${viewModel.failHint.value}")
        backend.stop()
    }
}
