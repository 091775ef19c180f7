/*
 * Runs WelcomePageViewModel's start-up against a ShopBackendStub and checks what it keeps: the S3
 * list saved in AwsS3Settings and the currency rates keyed by language, or, when a fetch fails,
 * that failure as the hint. startUp gives AwsS3Settings fresh preferences, starts the model and
 * waits up to 10 s for the start job to end.
 */
package welcomepage

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.ShopBackendStub

@RunWith(RobolectricTestRunner::class)
class WelcomePageViewModelTest {
    private val backend = ShopBackendStub()

    @After
    fun stopBackend() = backend.stop()

    private fun startUp(baseUrl: String): WelcomePageViewModel {
        // AwsS3Settings gets its preferences before start, since start-up saves the list through
        // them.
        AwsS3Settings.preferences = ApplicationProvider.getApplicationContext<Context>()
            .getSharedPreferences("test", Context.MODE_PRIVATE)
        val viewModel = WelcomePageViewModel(WelcomePageRepository(baseUrl))
        val job = viewModel.start()
        val end = System.currentTimeMillis() + 10_000
        // Loops until the job ends. Each idle runs whatever the start-up work posted to the main
        // thread.
        while (job.isActive && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertFalse("the start-up tasks still run after 10 s", job.isActive)
        return viewModel
    }

    @Test
    fun startUpKeepsTheS3ListAndTheRatesByLanguage() {
        backend.awsS3List += listOf("a", "b")
        // "en" is given twice, and the expected map holds 32.0, so a later rate for the same
        // language replaces an earlier one.
        backend.currencyRates += listOf(CurrencyRate("en", "USD", 31.5), CurrencyRate("ja", "JPY", 0.2),
            CurrencyRate("en", "USD", 32.0))
        val viewModel = startUp(backend.start())
        assertEquals(listOf("a", "b"), AwsS3Settings.savedList)
        // The saved list is stored as JSON array text.
        assertEquals("[\"a\",\"b\"]", AwsS3Settings.store.value)
        assertEquals(mapOf("en" to 32.0, "ja" to 0.2), viewModel.repository.currencyRateHolder.rateMap)
        assertNull(viewModel.failHint.value)
    }

    @Test
    fun aFailedFetchLeavesItsFailureAsTheHint() {
        // The "missing/" prefix sends both fetches to paths the stub answers with 404. Either may
        // fail first, so the regex accepts either name.
        val viewModel = startUp(backend.start() + "missing/")
        val hint = viewModel.failHint.value.toString()
        assertTrue(hint, hint.matches(Regex("HTTP 404 for welcome/(aws-s3-list|currency-rates)")))
        assertTrue(viewModel.repository.currencyRateHolder.rateMap.isEmpty())
    }
}
