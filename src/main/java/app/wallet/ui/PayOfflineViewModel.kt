/*
 * Drives an offline payment screen by holding its page state in LiveData and reacting to card,
 * pay-type and instalment choices through callbacks wired into defaultPageState. Choices are
 * staged in nullable fields, and updatePage merges them into a copy of the current page state and
 * then clears them. It then submits a payment for the chosen card, blanks the pay code, or fetches
 * payment methods. loadPaymentMethods turns the repository response into stored-value or
 * credit-card entries, stores them with their default index and calls updatePage again. updatePage
 * submits a payment only once transactionRef is non-null.
 */
package app.wallet.ui

import android.os.CountDownTimer
import androidx.compose.ui.graphics.ImageBitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garravio.sdk.wallet.CardBrand
import com.garravio.sdk.wallet.CreditCardPayTypeData
import com.garravio.sdk.wallet.Currency
import com.garravio.sdk.wallet.PaymentFlowErrorCode
import com.garravio.sdk.wallet.PaymentMethod
import com.garravio.sdk.wallet.PaymentType
import com.garravio.sdk.wallet.StoredValuePayTypeData
import com.garravio.sdk.wallet.SystemErrorCode
import com.garravio.sdk.wallet.User
import java.util.UUID
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PayOfflineViewModel(
    val repo: WalletRepo,
    val accessToken: String,
    val user: User
) : ResultHandlingViewModel() {

    /**
     * Staged choices that updatePage reads and then resets to null, where null means keeping the
     * type or index already in the page state.
     */
    var selectedPayType: PaymentType? = null
    var selectedStoredValueIndex: Int? = null
    var selectedCreditCardIndex: Int? = null
    /**
     * Cancelled and cleared by cancelPendingJob and at the start of each updatePage run.
     */
    var pendingJob: Job? = null
    /**
     * Stopped by resetPageState before the countdown is cleared from the page state.
     */
    var timer: CountDownTimer? = null

    val loading = MutableLiveData<Boolean>()
    val errorMessage = MutableLiveData<String>()
    val qrCodeBitmap = MutableLiveData<ImageBitmap>()
    val qrCode: LiveData<ImageBitmap> get() = qrCodeBitmap

    val noMethodsFlag = MutableLiveData<Boolean>()
    val noMethodsState: LiveData<Boolean> get() = noMethodsFlag

    val addCardFlag = MutableLiveData<Boolean>()
    val addCardState: LiveData<Boolean> get() = addCardFlag

    val paymentResultData = MutableLiveData<PayOfflineState>()
    val paymentResult: LiveData<PayOfflineState> get() = paymentResultData

    val paymentErrorData = MutableLiveData<PaymentFlowErrorCode>()
    val paymentError: LiveData<PaymentFlowErrorCode> get() = paymentErrorData

    val selectedInstalment = MutableLiveData<String>()
    val selectedCardCode = MutableLiveData<String>()

    /**
     * Fallback whenever pageStateData has no value yet. Its callbacks are bound to this view
     * model's private handlers, so card, instalment and add-card events from the page come back
     * into the staging flow.
     */
    val defaultPageState = PayOfflinePageState(
        storedValue = PayOfflineStoredValueState(
            onSelect = this::onStoredValueCardSelect,
            onEntryClick = this::onStoredValueClick
        ),
        creditCard = PayOfflineCreditCardState(
            onInstalmentClick = this::onInstalmentClick,
            onAddCreditCard = this::addCreditCard,
            onSelect = this::onCreditCardSelect
        )
    )

    val pageStateData = MutableLiveData<PayOfflinePageState>()
    val pageState: LiveData<PayOfflinePageState> get() = pageStateData
    val navigationEvent = MutableLiveData<CardUiState>()
    /**
     * A fresh random identifier for each view model instance.
     */
    var sessionId: String = UUID.randomUUID().toString()
    /**
     * Gate for payment: while null, card and pay-type selection only raise the no-methods flag,
     * and updatePage submits nothing.
     */
    var transactionRef: String? = null

    init {
        // Sets the default page as soon as the view model is created, in viewModelScope, so it is
        // cancelled when the view model is cleared.
        viewModelScope.launch { loadInitialState(this@PayOfflineViewModel) }
    }

    /**
     * With no transactionRef the index stays staged, and the next updatePage call still picks it
     * up.
     */
    private fun onStoredValueCardSelect(index: Int) {
        selectedStoredValueIndex = index
        if (transactionRef == null) {
            showNoMethods()
        } else {
            updatePage()
        }
    }

    private fun onStoredValueClick(card: StoredCardCode) {
        selectedCardCode.value = card.uuid
    }

    private fun onCreditCardSelect(index: Int) {
        selectedCreditCardIndex = index
        if (transactionRef == null) {
            showNoMethods()
        } else {
            updatePage()
        }
    }

    private fun addCreditCard() {
        addCardFlag.value = true
    }

    private fun onInstalmentClick(instalment: String) {
        selectedInstalment.value = instalment
    }

    /**
     * Looks up a transaction using the QR code method name and the given code, then routes each
     * outcome of the repository result to its handler object.
     */
    suspend fun loadQrCode(imgCode: String) {
        val result = repo.getTransaction(accessToken, user.userId, PaymentMethod.QRCode.name, imgCode)
        handleResult(
            result,
            onError = FatalErrorHandler2(this),
            onFailure = FatalErrorSetter(this),
            onFinally = DismissFlagAction(this),
            onSuccess = { PayOfflineTransactionHandler(this).invoke(it) }
        )
    }

    /**
     * Runs in viewModelScope, so the lookup is cancelled when the view model is cleared.
     */
    fun submitCode(code: String) {
        viewModelScope.launch { loadQrCode(code) }
    }

    fun cancelPendingJob() {
        pendingJob?.cancel()
        pendingJob = null
    }

    /**
     * A non-null list counts as loaded even when empty, so selectPayType then goes to updatePage
     * instead of fetching again.
     */
    fun hasPaymentMethods(payType: PaymentType): Boolean = when (payType) {
        PaymentType.StoredValue -> pageState.value?.storedValue?.cards != null
        PaymentType.CreditCard -> pageState.value?.creditCard?.cards != null
    }

    /**
     * The staged values must be read before they are reset below. For example, if
     * selectedCreditCardIndex is 2 and the page holds 0, ccIndex becomes 2 and is written into the
     * page state, so a later call with nothing staged still gets 2.
     */
    fun updatePage() {
        val current = pageState.value ?: defaultPageState
        val payType = selectedPayType ?: current.type
        val svIndex = selectedStoredValueIndex ?: current.storedValue?.currentCardIndex
        val ccIndex = selectedCreditCardIndex ?: current.creditCard?.currentCardIndex
        selectedPayType = null
        selectedStoredValueIndex = null
        selectedCreditCardIndex = null
        pendingJob?.cancel()
        pendingJob = null
        resetPageState()
        val storedValueUpdate = current.storedValue?.copy(currentCardIndex = svIndex)
        val creditCardUpdate = current.creditCard?.copy(currentCardIndex = ccIndex)
        // Clears the image, countdown and regenerate flag, so no earlier pay code stays on screen
        // while a new one is pending.
        pageStateData.value = current.copy(
            type = payType,
            payImage = null,
            countdown = null,
            canRegeneratePayCode = false,
            storedValue = storedValueUpdate,
            creditCard = creditCardUpdate
        )

        // An expired credit card yields a null uuid, so it cannot be submitted and the code falls
        // through to the branches below.
        val uuid = when (payType) {
            PaymentType.StoredValue -> svIndex?.let { current.storedValue?.cards?.get(it)?.uuid }
            PaymentType.CreditCard -> ccIndex
                ?.let { current.creditCard?.cards?.get(it) }
                ?.takeIf { !it.isExpired }?.uuid
        }
        val ref = transactionRef
        if (ref != null) {
            if (uuid != null) {
                loading.value = true
                viewModelScope.launch { submitPayment(this@PayOfflineViewModel, uuid, ref) }
            } else if (hasPaymentMethods(payType)) {
                pageState.value?.let {
                    if (it.creditCard?.cards?.isEmpty() == true && it.type == PaymentType.CreditCard) {
                        paymentErrorData.value = PaymentFlowErrorCode.EmptyCreditCard
                    }
                }
                pageStateData.value = pageState.value?.copy(payCode = "")
            } else loadPaymentMethods(payType)
        }
    }

    /**
     * Sets loading before the request. Both failure paths report SystemFatalError, and on success
     * the fetched list replaces the one for that type only.
     */
    fun loadPaymentMethods(payType: PaymentType) {
        loading.value = true
        viewModelScope.launch {
            val res = repo.getPaymentMethods(accessToken, user.userId, payType.name, "transaction")
            handleResult(res,
                onError = {
                    val error = SystemErrorCode.SystemError
                    paymentErrorData.value = PaymentFlowErrorCode.SystemFatalError
                },
                onFailure = {
                    paymentErrorData.value = PaymentFlowErrorCode.SystemFatalError
                },
                onFinally = { loading.value = false },
                onSuccess = { response ->
                    loading.value = false
                    val current = pageState.value ?: defaultPageState
                    when (payType) {
                        PaymentType.StoredValue -> {
                            // Entries whose payType name does not map to StoredValue are dropped.
                            // Missing details give empty card number and image, and an amount of
                            // 0.
                            val storedValueCards = response.payTypes.mapNotNull { account ->
                                if (PaymentType.companion.fromName(account.payType) != PaymentType.StoredValue)
                                    return@mapNotNull null
                                val details = account.payTypeData as? StoredValuePayTypeData
                                StoredCardCode(
                                    uuid = account.uuid,
                                    cardNumber = details?.cardNumber.orEmpty(),
                                    imageUrl = details?.imageUrl.orEmpty(),
                                    isDefault = account.isDefault,
                                    amount = details?.amount ?: 0,
                                    currency = Currency.companion.fromName(details?.currency)
                                )
                            }
                            // Stores the new list together with its default index, replacing any
                            // earlier index for this type.
                            val defaultIndex = CoroutineUtils.indexOfDefault(storedValueCards) { it.isDefault }
                            pageStateData.value = current.copy(
                                type = payType,
                                storedValue = current.storedValue?.copy(
                                    cards = storedValueCards,
                                    currentCardIndex = defaultIndex
                                )
                            )
                        }
                        PaymentType.CreditCard -> {
                            // Unlike stored value, an entry without CreditCardPayTypeData is
                            // dropped entirely rather than shown with blanks.
                            val creditCards = response.payTypes.mapNotNull { account ->
                                if (PaymentType.companion.fromName(account.payType) != PaymentType.CreditCard)
                                    return@mapNotNull null
                                val details = account.payTypeData as? CreditCardPayTypeData
                                // For lastFour "1234", padding to eight gives "****1234", which is
                                // chunked into "****" and "1234" and joined as "**** 1234".
                                if (details == null) null else CreditCardCode(
                                    uuid = account.uuid,
                                    cardType = CardBrand.companion.fromName(details.cardBrand),
                                    bank = details.issuer,
                                    isDefault = account.isDefault,
                                    // pads the last digits with '*' and groups them by four
                                    secondHalf = details.lastFour.padStart(8, '*')
                                        .chunked(4).joinToString(" "),
                                    hasInstalmentEntry = details.canApplyForInstalmentPlan,
                                    isExpired = account.isExpired
                                )
                            }
                            val defaultIndex = CoroutineUtils.indexOfDefault(creditCards) { it.isDefault }
                            pageStateData.value = current.copy(
                                type = payType,
                                creditCard = current.creditCard?.copy(
                                    cards = creditCards,
                                    currentCardIndex = defaultIndex
                                )
                            )
                        }
                    }
                    updatePage()
                })
        }
    }



    /**
     * A type whose cards are already loaded is shown at once through updatePage, and otherwise its
     * methods are fetched first, which ends in updatePage.
     */
    fun selectPayType(payType: PaymentType) {
        selectedPayType = payType
        if (transactionRef == null) {
            showNoMethods()
        } else if (hasPaymentMethods(payType)) {
            updatePage()
        } else {
            loadPaymentMethods(payType)
        }
    }

    /**
     * Clears the one-shot values, so an observer attached later does not receive a stale
     * instalment, result, error, add-card request or card code.
     */
    fun resetSelections() {
        selectedInstalment.value = null
        paymentResultData.value = null
        paymentErrorData.value = null
        addCardFlag.value = false
        selectedCardCode.value = null
    }

    fun showNoMethods() {
        noMethodsFlag.value = true
    }

    /**
     * Keeps the cards, indexes and type, and only stops the timer and drops the countdown and
     * regenerate flag.
     */
    fun resetPageState() {
        timer?.cancel()
        val current = pageState.value ?: defaultPageState
        pageStateData.value = current.copy(countdown = null, canRegeneratePayCode = false)
    }
}
