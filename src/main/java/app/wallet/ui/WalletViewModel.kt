/*
 * Keeps a wallet session's state in LiveData fields that screens observe. On creation it launches
 * walletLoadCoroutine, ThemeLoadAction and multipassLoginCoroutine on viewModelScope. merged feeds
 * each emission of walletStyle, userStatus and userLiveData to a MergedStateObserver tagged 0, 1
 * or 2. updateUser fills in the user and token. whenReady acts only once all three sources hold
 * values, and handleResult routes an OperationResult either to its success handler or to one of
 * the error fields.
 */
package app.wallet.ui

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garravio.sdk.wallet.LoginErrorCode
import com.garravio.sdk.wallet.MultipassData
import com.garravio.sdk.wallet.PasscodeType
import com.garravio.sdk.wallet.PayResultType
import com.garravio.sdk.wallet.TokenErrorCode
import com.garravio.sdk.wallet.User
import com.garravio.sdk.wallet.UserStatus
import com.garravio.sdk.wallet.WalletBranding
import com.garravio.sdk.wallet.WalletState
import kotlinx.coroutines.launch

/**
 * user and accessToken are lateinit, so reading them throws until updateUser has run.
 */
class WalletViewModel(val walletInfo: WalletInfo, val repo: WalletRepo) : ViewModel() {
    lateinit var user: User
    lateinit var accessToken: String
    /**
     * Filled only by handleResult, from a SharedFail result.
     */
    val cardErrors = MutableLiveData<TokenErrorCode>()
    /**
     * Set by handleResult: to the mapped code for Fail, and to SystemError for Error.
     */
    val dialogError = MutableLiveData<LoginErrorCode>()
    val walletStyle = MutableLiveData<WalletBranding>()
    val userLiveData = MutableLiveData<WalletState>()
    val userStatus = MutableLiveData<UserStatus>()
    val busy = MutableLiveData<Boolean>()
    val activeState = MutableLiveData<PayResultType>()
    val loading = MutableLiveData<Boolean>()
    /**
     * hideProgress writes -1 and showProgress writes 1; this class sets no other values.
     */
    val progress = MutableLiveData<Float>()
    /**
     * addSource needs walletStyle, userStatus and userLiveData already built, which holds because
     * they are declared above; the index tells MergedStateObserver which source emitted.
     */
    val merged: MediatorLiveData<WalletUiState> = MediatorLiveData<WalletUiState>().also {
        it.addSource(walletStyle, MergedStateObserver(this, it, 0))
        it.addSource(userStatus, MergedStateObserver(this, it, 1))
        it.addSource(userLiveData, MergedStateObserver(this, it, 2))
    }

    /**
     * Runs after every property initializer above it, so the launched coroutines find all LiveData
     * fields and merged already built.
     */
    init {
        viewModelScope.launch { walletLoadCoroutine(this@WalletViewModel) }
        viewModelScope.launch { ThemeLoadAction(this@WalletViewModel)() }

        // Read once here and passed by value, so a later change to walletInfo does not reach the
        // running login coroutine.
        val loginFlag: Boolean = walletInfo.loginFlag
        viewModelScope.launch { multipassLoginCoroutine(this@WalletViewModel, loginFlag) }
    }

    fun updateUser(multipass: MultipassData) {
        user = multipass.user
        accessToken = multipass.accessToken
        // Publishing on userStatus also reaches merged through its source; this uses setValue, so
        // the call must happen on the main thread.
        userStatus.value = UserStatus.companion.fromName(user.status)
    }

    fun whenReady(function: () -> Unit) {
        // If any of the three is still null, the call does nothing and function is not kept for
        // later.
        if (userStatus.value != null && walletStyle.value != null && userLiveData.value != null) {
            // With PasscodeType.Check, function is never called and the outcome goes to
            // activeState instead; a status of Active yields UserActive, and any other status
            // yields UserNotActive.
            if (walletInfo.passcodeType == PasscodeType.Check) {
                activeState.value = if (userStatus.value == UserStatus.Active) {
                    PayResultType.UserActive
                } else {
                    PayResultType.UserNotActive
                }
            } else
                function()
        }
    }

    /**
     * Plain concatenation: a domain ending in "/" gives domain plus "wallet/credit-card", while a
     * domain without the slash runs the two parts together.
     */
    val creditCardUrl: String
        get() = repo.domain + "wallet/credit-card"


    /**
     * Writes LiveData with setValue, so it must be called on the main thread.
     */
    fun <T : BaseResponse> handleResult(
        result: OperationResult<T>,
        errorHandler: (String) -> LoginErrorCode,
        okHandler: (T) -> Unit,
    ) {
        if (result is OperationResult.Success) {
            // okHandler runs before the token update, so it still sees the previous accessToken.
            okHandler(result.data)
            result.data.message?.let {
                updateToken(it)
            }
        } else if (result is OperationResult.Fail) {
            dialogError.value = errorHandler(result.errorData.error.code)
        } else if (result is OperationResult.SharedFail)
            cardErrors.value = (result.sharedErrorCode)
        else if (result is OperationResult.Error) {
            dialogError.value = LoginErrorCode.SystemError
        }
        // Reached for every result, including a subtype that no branch matches, so loading is
        // always cleared.
        loading.value = false
    }

    fun updateToken(token: String) {
        // Can run before updateUser, in which case accessToken is set while user stays
        // uninitialized.
        accessToken = token
    }

    fun setBusy(flag: Boolean) {
        busy.value = flag
    }

    fun hideProgress() {
        progress.value = -1.0f
    }

    fun showProgress() {
        progress.value = 1.0f
    }
}
