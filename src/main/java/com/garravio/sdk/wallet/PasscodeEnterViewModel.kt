/*
 * Handles passcode entry and exchanges the passcode for a grant. Digits collect in passcodeInput,
 * and its length is exposed as passcodeLength. getGrant moves status from Ready to Loading, then
 * to Done with grantResult set on success, or back to Ready with the input cleared on an error or
 * failure. isLoading is derived from status, and reset returns the entry state to its start.
 */
package com.garravio.sdk.wallet

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import app.wallet.ui.GrantRequestCoroutine
import app.wallet.ui.GrantResult
import app.wallet.ui.ResultHandlingViewModel
import app.wallet.ui.UserInitCoroutine
import app.wallet.ui.WalletRepo
import app.wallet.ui.safeApiCall

import kotlinx.coroutines.launch

class PasscodeEnterViewModel(
    val repo: WalletRepo,
    val accessToken: String,
    val initUser: User
) : ResultHandlingViewModel() {

    enum class PasscodeStatus {
        Ready, Loading, Done
    }
    val walletColor = MutableLiveData(WalletColor())
    val passcodeInput = MutableLiveData("")
    val passcodeLength = passcodeInput.map {
        it.length
    }
    val status = MutableLiveData(PasscodeStatus.Ready)
    val errorCode = MutableLiveData<PasscodeError?>()
    val errorDetails = MutableLiveData<PasscodeErrorData?>()
    val userUpdate = MutableLiveData<User?>()
    val grantResult = MutableLiveData<GrantResult?>()
    val isLoading = status.map {
        it == PasscodeStatus.Loading
    }

    init {
        // Starts user initialisation as soon as the view model is built, passing this view model
        // to the coroutine.
        viewModelScope.launch(block = UserInitCoroutine(this@PasscodeEnterViewModel))
    }

    fun getGrant(passcode: String) {
        status.value = PasscodeStatus.Loading
        viewModelScope.launch {
            // Uses the latest user posted to userUpdate when there is one, otherwise the user
            // given at construction.
            val u = userUpdate.value ?: initUser
            val result = safeApiCall(
                GrantRequestCoroutine(
                    repo,
                    accessToken,
                    u.userId,
                    passcode
                )
            )
            // Each callback sets status, but only onError and onFailure set errorCode. Only
            // onError records error details, taking the cause only when it is a PasscodeErrorData
            // and null otherwise.
            handleResult(
                result,
                onError = {
                    val errorCodeName = it.error.code
                    val passcodeErrorCode = PasscodeErrorCode.values().find {
                        // The error code is matched to an enum name ignoring case, so
                        // "passcoderestricted" matches PasscodeRestricted. A null or unknown
                        // code becomes SystemError.
                        it.name.equals(errorCodeName, ignoreCase = true)
                    } ?: PasscodeErrorCode.SystemError
                    errorCode.value = when (passcodeErrorCode) {
                        // Only these three codes keep their own error, and any other
                        // PasscodeErrorCode, including SystemError, becomes
                        // PasscodeError.SystemError.
                        PasscodeErrorCode.UserStatusIncorrect -> PasscodeError.UserStatusIncorrect
                        PasscodeErrorCode.PasscodeRestricted -> PasscodeError.PasscodeRestricted
                        PasscodeErrorCode.UserPasscodeIncorrect -> PasscodeError.UserPasscodeIncorrect
                        else -> PasscodeError.SystemError
                    }
                    status.value = PasscodeStatus.Ready
                    passcodeInput.value = ""
                    errorDetails.value = it.error.cause as? PasscodeErrorData
                },
                onFailure = {
                    errorCode.value = PasscodeError.SystemError
                    status.value = PasscodeStatus.Ready
                    passcodeInput.value = ""
                },
                onSharedFail = {
                    status.value = PasscodeStatus.Ready
                    passcodeInput.value = ""
                },
                onSuccess = {
                    grantResult.value = GrantResult(it.grant, passcode)
                    status.value = PasscodeStatus.Done
                }
            )
        }
    }

    /** Drops the last digit entered; nothing happens on an empty input. */
    fun removeLast() {
        passcodeInput.value = passcodeInput.value.orEmpty().dropLast(1)
    }

    /**
     * Clears status, input, grant result and error details so entry can start over, but errorCode
     * keeps its last value.
     */
    fun reset() {
        status.value = PasscodeStatus.Ready
        passcodeInput.value = ""
        grantResult.value = null
        errorDetails.value = null
    }
}
