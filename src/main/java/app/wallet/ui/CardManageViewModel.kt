/*
 * Keeps the credit-card list in cardList and one-shot operations in cardEvent; the loading flag
 * and error state come from UserSessionViewModel. loadCards fetches the credit-card payment
 * methods and maps each to a ScreenState. refresh, reset and a successful delete all end in a
 * reload. A failed delete sets paymentState to SystemTempError, and a failed load sets
 * SystemFatalError.
 */
package app.wallet.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garravio.sdk.wallet.CardBrand
import com.garravio.sdk.wallet.CardEntryRef
import com.garravio.sdk.wallet.CardOperation
import com.garravio.sdk.wallet.CreditCardPayTypeData
import com.garravio.sdk.wallet.PaymentType
import com.garravio.sdk.wallet.SetDefaultErrorCode
import com.garravio.sdk.wallet.User
import kotlinx.coroutines.launch

/**
 * Both names refer to this one class.
 */
typealias CreditCardManageViewModel = CardManageViewModel

/**
 * Card management: the user's credit cards (set default, delete with a passcode grant) and adding
 * one through a gateway. UserSessionViewModel holds the add-card part: items are the gateways,
 * errorMessage the page to open, paymentState the error to show.
 */
class CardManageViewModel(repository: WalletRepo, accessToken: String, user: User) :
    UserSessionViewModel(repository, accessToken, user) {
    val cardList = MutableLiveData<List<ScreenState>>()
    val cardEvent = MutableLiveData<CardOperation?>()
    var selectedCardUuid: String? = null

    // The names the screen's parts use for the same state.
    val cards get() = items
    val cardUiState get() = uiState
    val busy get() = loading
    val isLoading get() = loading
    val dialogs get() = cardEvent
    /**
     * toasts, addCardResult and creditCardUrl all return the same errorMessage LiveData, so an
     * observer of one sees every value posted under any of them.
     */
    val toasts get() = errorMessage
    val addCardResult get() = errorMessage
    val creditCardUrl get() = errorMessage
    /**
     * events and errorState are both paymentState.
     */
    val events get() = paymentState
    val errorState get() = paymentState
    val walletRepo get() = repository
    val cardToken get() = selectedCardUuid

    /** Adds a card through the gateway with this entry key. */
    fun store(entryKey: String) = CardEntryRef(this)(entryKey)

    /** Makes this card the default one. */
    fun manage(card: ScreenState) {
        // setDefault runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch { setDefault(card) }
    }

    /**
     * first throws NoSuchElementException when no loaded card's cardNumber equals entryKey,
     * including when no list has been loaded yet.
     */
    suspend fun fetchCardEntry(entryKey: String) =
        CardEntryLoader(this, cards.value.orEmpty().first { it.cardNumber == entryKey }).load()

    /** Deletes the card with the passcode's grant, then reloads the list. */
    suspend fun validatePasscode(cardId: String, grant: String) {
        // safeApiCall wraps the delete call; both failure branches below report SystemTempError.
        val result = safeApiCall(DeletePaymentMethodCoroutine(repository, user.userId, cardId, accessToken, grant))
        handleResult(
            result,
            { paymentState.value = SetDefaultErrorCode.SystemTempError },
            { paymentState.value = SetDefaultErrorCode.SystemTempError },
            onFinally = { loading.value = false },
        ) {
            // Delete is set and then cleared at once, so an observer attached later does not see
            // the delete replayed.
            cardEvent.value = CardOperation.Delete
            cardEvent.value = null
            // The reload runs in the same coroutine, only after a successful delete.
            loadCards()
        }
    }

    fun refresh() {
        viewModelScope.launch { loadCards() }
    }

    fun reset() {
        // The error is cleared before reloading, so the screen drops any error it shows.
        paymentState.value = null
        refresh()
    }

    private suspend fun loadCards() {
        // loading becomes true here and returns to false in onFinally, whatever the outcome.
        loading.value = true
        val result = repository.getPaymentMethods(accessToken, user.userId, PaymentType.CreditCard.name)
        handleResult(
            result,
            { paymentState.value = SetDefaultErrorCode.SystemFatalError },
            { paymentState.value = SetDefaultErrorCode.SystemFatalError },
            onFinally = { loading.value = false },
        ) { data ->
            cardList.value = data.payTypes.map {
                val card = it.payTypeData as? CreditCardPayTypeData
                // A pay type whose data is not CreditCardPayTypeData still appears: its brand is
                // looked up from a null name, its issuer is empty and its number reads "**** ".
                ScreenState(it.uuid, CardBrand.companion.fromName(card?.cardBrand), card?.issuer ?: "", "**** ${card?.lastFour ?: ""}", it.isDefault)
            }
        }
    }
}
