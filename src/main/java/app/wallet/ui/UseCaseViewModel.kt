/*
 * View model that starts verification sends in a coroutine and exposes loading, response and
 * dialog state as LiveData that views can observe.
 */
package app.wallet.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garravio.sdk.wallet.ErrorAction
import com.garravio.sdk.wallet.VerificationChannel
import kotlinx.coroutines.launch

class UseCaseViewModel<Send : BaseResponse>(
    val useCase: SendService<Send>
) : ResultHandlingViewModel() {
    val loading = MutableLiveData<Boolean>()
    val sendResult = MutableLiveData<Send>()
    val dialogType = MutableLiveData<ErrorAction>()

    /**
     * @param channel channel type
     */
    fun sendVerification(
        channel: String = VerificationChannel.SMS.value
    ) {
        // Runs in viewModelScope, so an unfinished send is cancelled when the view model is
        // cleared.
        viewModelScope.launch {
            sendVerifications(channel)
        }
    }
}
