/*
 * Launches the start-up in viewModelScope, so clearing the ViewModel cancels it, and reports a
 * failed task through failHint.
 */
package welcomepage

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/** The welcome page's start-up: fetches the AWS S3 list and the currency rates in parallel. */
class WelcomePageViewModel(val repository: WelcomePageRepository) : ViewModel() {
    /** The hint the page shows when a start-up task failed; null while none did. */
    val failHint = MutableLiveData<String?>()

    fun start(): Job = viewModelScope.launch { HintWhenFailContinuation(this@WelcomePageViewModel)(null) }

    /** Runs the start-up tasks; when one fails, its failure's message is the hint. */
    suspend fun hintWhenFail() {
        try {
            UpdateAppSettingContinuation(this)(null)
        } catch (e: Exception) {
            // Cancellation is rethrown, so cancelling never shows up as a hint.
            if (e is CancellationException) throw e
            // An exception without a message falls back to toString, which is its class name.
            failHint.value = e.message ?: e.toString()
        }
    }

    /**
     * coroutineScope waits for every child; one child's failure cancels the rest and is rethrown.
     */
    suspend fun updateAppSetting() = coroutineScope { CollectedAsyncLambda(this@WelcomePageViewModel)(this) }
}
