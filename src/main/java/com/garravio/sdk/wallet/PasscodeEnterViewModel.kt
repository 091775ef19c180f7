package com.garravio.sdk.wallet

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope

import app.wallet.ui.CoroutineUtils
import app.wallet.ui.GrantRequestCoroutine
import app.wallet.ui.GrantResult
import sdkcore.ResultHandler
import app.wallet.ui.UserInitCoroutine
import sdkcore.WalletRepo

import kotlinx.coroutines.launch

class PasscodeEnterViewModel(
    private val repo: WalletRepo,
    private val accessToken: String,
    private val initUser: User
) : ResultHandler() {

    enum class PasscodeStatus {
        Ready, Loading, Done
    }
    val walletColor = MutableLiveData(WalletColor())
    val passcodeInput = MutableLiveData("")
    /**
     * The entered passcode's length, e.g. "1234" gives 4.
     */
    val passcodeLength = Transformations.map(passcodeInput) {
        it.length
    }
    val status = MutableLiveData(PasscodeStatus.Ready)
    val errorCode = MutableLiveData<PasscodeError?>()
    val errorDetails = MutableLiveData<PasscodeErrorData?>()
    val userUpdate = MutableLiveData<User?>()
    val grantResult = MutableLiveData<GrantResult?>()
    val isLoading = Transformations.map(status) {
        it == PasscodeStatus.Loading
    }

    init {
        viewModelScope.launch(block = UserInitCoroutine(this@PasscodeEnterViewModel))
    }

    fun getGrant(passcode: String) {
        viewModelScope.launch {
            // Uses the user published by the init coroutine once it exists, otherwise the
            // constructor's user.
            val u = userUpdate.value ?: initUser
            val result = CoroutineUtils.awaitResult(
                GrantRequestCoroutine(
                    repo,
                    accessToken,
                    u.userId,
                    passcode
                )
            )
            // Every outcome except success returns status to Ready and clears the input for
            // re-entry. No connection leaves errorCode as it was.
            handleResult(
                result,
                onError = {
                    val errorCodeName = it.response.message
                    val passcodeErrorCode = PasscodeErrorCode.values().find {
                        // The server message is matched to an enum name ignoring case, so
                        // "passcoderestricted" matches PasscodeRestricted. A null or unknown
                        // message becomes SystemError.
                        it.name.equals(errorCodeName, ignoreCase = true)
                    } ?: PasscodeErrorCode.SystemError
                    errorCode.value = when (passcodeErrorCode) {
                        PasscodeErrorCode.UserStatusIncorrect -> PasscodeError.UserStatusIncorrect
                        PasscodeErrorCode.PasscodeRestricted -> PasscodeError.PasscodeRestricted
                        PasscodeErrorCode.UserPasscodeIncorrect -> PasscodeError.UserPasscodeIncorrect
                        else -> PasscodeError.SystemError
                    }
                    status.value = PasscodeStatus.Ready
                    passcodeInput.value = ""
                    errorDetails.value = it.response.cause as? PasscodeErrorData
                },
                onException = {
                    errorCode.value = PasscodeError.SystemError
                    status.value = PasscodeStatus.Ready
                    passcodeInput.value = ""
                },
                onNoConnection = {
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

    /**
     * errorCode is left untouched here, so a previous error stays set.
     */
    fun reset() {
        status.value = PasscodeStatus.Ready
        passcodeInput.value = ""
        grantResult.value = null
        errorDetails.value = null
    }
}
