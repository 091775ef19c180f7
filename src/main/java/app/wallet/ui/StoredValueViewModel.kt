/*
 * Drives a stored-value deposit screen that has an in-store (offline) mode and an online mode. All
 * screen state lives in one immutable StoredValueState held in pageState. Each handler reads
 * pageState, or defaultState when it is empty, and writes back a modified copy. Loading runs
 * refreshPage → loadRecommendations, which sets the mode and calls loadPaymentMethods; that method
 * fills the card lists and, in in-store mode, calls submitSelectedCard to fetch a pay code. Online
 * keypad handlers edit depositAmount and re-run updateAmountState; confirm sends the deposit and
 * follows up with loadTransaction. Results and prompts leave through separate LiveData fields,
 * which resetState clears.
 */
package app.wallet.ui

import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.garravio.sdk.wallet.CardBrand
import com.garravio.sdk.wallet.CardSwitchEvent
import com.garravio.sdk.wallet.CreditCardPayTypeData
import com.garravio.sdk.wallet.Currency
import com.garravio.sdk.wallet.DepositErrorCode
import com.garravio.sdk.wallet.PayMode
import com.garravio.sdk.wallet.PayModeResult
import com.garravio.sdk.wallet.PaymentMethod
import com.garravio.sdk.wallet.PaymentMode2
import com.garravio.sdk.wallet.PaymentPage
import com.garravio.sdk.wallet.PaymentResult
import com.garravio.sdk.wallet.PaymentStatus
import com.garravio.sdk.wallet.PaymentType
import com.garravio.sdk.wallet.StoredValuePayTypeData
import com.garravio.sdk.wallet.TransactionErrorCode2
import com.garravio.sdk.wallet.TransactionTypeErrorCode
import com.garravio.sdk.wallet.User
import com.garravio.sdk.wallet.WalletCardType
import app.wallet.ui.CoroutineUtils.formatAmount
import app.wallet.ui.CoroutineUtils.parseDate
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID

/**
 * Every repository call made here passes accessToken and user.userId unchanged.
 */
class StoredValueViewModel(
    val repo: WalletRepo,
    val accessToken : String,
    val user : User,
) : ResultHandlingViewModel() {

    /**
     * A null value blocks confirm, in-store switching and card selection, which show the add-card
     * prompt instead. It is set back to null when a deposit error reports GrantIncorrect.
     */
    var grantToken: String? = null
    var sessionId: String = UUID.randomUUID().toString()
    /**
     * Sent with each deposit. A new value is generated after a success response and after an error
     * response, but not in onFailure, so a retry after a failure reuses the same id.
     */
    var confirmRequestId: String = UUID.randomUUID().toString()
    /**
     * Second-priority match when loadPaymentMethods picks the current stored-value card.
     */
    var selectedStoredValueId: String? = null
    /**
     * Paired with selectedCardKey: a card matches only when one of its options has both this type
     * and that value.
     */
    var selectedPaymentType: WalletCardType = WalletCardType.MembershipCard
    /**
     * Highest-priority match when loadPaymentMethods chooses the current stored-value card.
     */
    var selectedCardKey: String? = null
    /**
     * Written by onStoredValueCardSelect even when no grant exists. submitSelectedCard uses it
     * ahead of currentCardIndex and then clears it, so each selection applies once.
     */
    var pendingCardIndex: Int? = null
    /**
     * Set to true when a deposit request is launched and reset when its response is handled.
     */
    var confirming: Boolean = false
    /**
     * Cancelled and nulled by cancelPolling before any new pay code load and when a transaction
     * reaches a final status.
     */
    var pollingJob: Job? = null
    /**
     * Holds the transaction id returned with a Pending deposit result.
     */
    var transactionId: String? = null


    val toastMessage = MutableLiveData<String?>()
    val loading = MutableLiveData<Boolean>()
    /**
     * stopCountdown cancels this timer but leaves the reference in place.
     */
    var countDownTimer: CountDownTimer? = null

    val navigationEvent = MutableLiveData<CardUiState>()


    val pageState = MutableLiveData<StoredValueState>()

    /**
     * Fallback whenever pageState has no value. Its function references connect the UI callbacks
     * to this view model's methods, so every copy made from it keeps those callbacks.
     */
    val defaultState : StoredValueState = StoredValueState(
            offlineState = CardInfo(
                cardSelection = CardSelection(
                    selectedIndex = null,
                    onSelect = ::onStoredValueCardSelect,
                ),
                onRefresh = ::refreshPage,
            ),
            onlineState = StoredValueOnlineState(
                appendDigit = ::appendDigit,
                backDigit = ::backDigit,
                onOptionClick = ::onOptionClick,
                onAddCardClick = ::addCreditCard,
                onStoredCardSwitchClick = ::switchStoredValueCard,
                onCreditCardSwitchClick = ::switchCreditCard,
                onConfirmClick = ::confirm,
            ),
            onTypeSwitch = ::onTypeSwitch,
        )

    /**
     * Emits only once pageState holds a value; true only for the Instore mode.
     */
    val isInstore: LiveData<Boolean> = pageState.map { it.type == PayMode.Instore }

    val showAddCard = MutableLiveData<Boolean>()
    val showAddCardLive : LiveData<Boolean> = showAddCard

    val addCardRequested = MutableLiveData<Boolean>()
    val addCardRequestedLive: LiveData<Boolean> = addCardRequested

    val pageEvents: LiveData<PayOfflineState> = MutableLiveData<PayOfflineState>()

    val errorCode = MutableLiveData<TransactionErrorCode2?>()
    val errorCodeLive : LiveData<TransactionErrorCode2?> = errorCode

    val transactionResult = MutableLiveData<WalletState?>()
    val transactionResultLive : LiveData<WalletState?> = transactionResult

    val paymentMethodsList = MutableLiveData<CardSwitchDialogData?>()
    val paymentMethodsListLive: LiveData<CardSwitchDialogData?> = paymentMethodsList



    /**
     * Recomputes isOverTotalLimit as the typed deposit plus the current card's balance compared
     * with totalLimit. For example, deposit 3000 + balance 8000 = 11000 > 10000 gives true. If any
     * of card, online state, limit or deposit is missing, it returns early and the previous flag
     * is kept.
     */
    fun updateAmountState() {
        val current = pageState.value ?: defaultState
        val card = current.currentCard ?: return
        val onlineState = current.onlineState ?: return
        val maxAmount = onlineState.totalLimit?.amount ?: return
        val deposit = onlineState.depositAmount ?: return
        pageState.value = current.copy(
            onlineState = onlineState.copy(
                isOverTotalLimit = deposit + card.amount > maxAmount,
            )
        )
    }

    /**
     * The grant check comes first. With a grant present, the request is sent only when a
     * stored-value card, a selected credit card and a positive amount all exist; otherwise nothing
     * happens.
     */
    fun confirm() {

        val current = pageState.value ?: defaultState
        val card = current.currentCard?.id
        // The credit card id is looked up through currentCardIndex, so it is null when no card is
        // selected or the index is out of range.
        val creditCardId = current.onlineState?.let { onlineState ->
            onlineState.currentCardIndex?.let { index ->
                onlineState.cards?.getOrNull(index)?.id
            } }
        val onlineState = current.onlineState
        val amount = onlineState?.depositAmount
        // TWD's code is used when the online state carries no currency.
        val currencyCode = onlineState?.currency?.code ?: Currency.TWD.code

        val token = grantToken

        if (token == null) {
            showAddCardPrompt()
        } else if (card != null && creditCardId != null && amount != null && amount > 0) {
            loading.value = true
            confirming = true

            viewModelScope.launch {
                val result = repo.deposit(
                    accessToken,
                    confirmRequestId,
                    user.userId,
                    card,
                    creditCardId,
                    amount,
                    currencyCode,
                    token
                )

                handleResult(
                    result,
                    onError = {
                        confirmRequestId = UUID.randomUUID().toString()
                        val error = DepositErrorCode.values().firstOrNull { e -> e.name.equals(it.error.code, ignoreCase = true) } ?: DepositErrorCode.SystemError
                        if (error == DepositErrorCode.GrantIncorrect) {
                            // Dropping the grant means the next confirm also prompts for a card
                            // instead of resending with the rejected grant.
                            grantToken = null
                            showAddCardPrompt()
                        } else {
                            errorCode.value = when (error) {
                                // Limit errors set errorCode to null, so no error dialog is shown
                                // for them.
                                DepositErrorCode.DepositLessThanLowerLimit,
                                DepositErrorCode.DepositMoreThanUpperLimit,
                                DepositErrorCode.DepositMoreThanTotalLimit,
                                DepositErrorCode.GrantIncorrect -> null
                                DepositErrorCode.InternalError -> TransactionErrorCode2.SystemTempError
                                DepositErrorCode.AccountBalanceIsNull -> TransactionErrorCode2.FeatureError
                                else -> TransactionErrorCode2.SystemFatalError
                            }
                            confirming = false
                        }
                    },
                    onFailure = {
                        confirming = false
                    },
                    onFinally = {
                        loading.value = false
                    }
                ) { data ->
                    confirmRequestId = UUID.randomUUID().toString()

                    // Matches the result name case-insensitively. A missing or unrecognised result
                    // falls to the else branch and yields Idle.
                    val status = PaymentResult.values().firstOrNull { r -> r.name.equals(data.result, ignoreCase = true) }
                    when (status) {
                        // A pending deposit with both an id and a message stores the id and shows
                        // the message as a toast. If either is missing, the result is Idle.
                        PaymentResult.Pending -> {
                            val transactionId = data.transactionId
                            val message = data.message
                            if (transactionId != null && message != null) {
                                this@StoredValueViewModel.transactionId = transactionId
                                toastMessage.value = message
                            } else {
                                transactionResult.value = WalletState.Idle
                            }
                        }
                        // Success fetches the transaction by wallet transaction id to build the
                        // receipt. Without an id, nothing further happens.
                        PaymentResult.Success -> {
                            val transactionId = data.transactionId
                            if (transactionId != null) {
                                loadTransaction(transactionId, PaymentMethod.WalletTransactionId)
                            }
                        }
                        PaymentResult.PaymentSuccessful -> {
                            errorCode.value = TransactionErrorCode2.SystemFatalError
                        }
                        else -> {
                            transactionResult.value = WalletState.Idle
                        }
                    }
                    confirming = false
                }
            }
        }
    }

    fun cancelPolling() {
        pollingJob?.cancel()
        pollingJob = null
    }

    /**
     * Pairs the display string from formatAmount with the raw amount, so limits can be both shown
     * and compared.
     */
    fun buildLimit(amount: Int, currency: Currency): AmountLimit {
        return AmountLimit(formatAmount(amount, currency), amount)
    }

    /**
     * Dispatches on mode. A null type means nothing has been loaded yet. In online mode, credit
     * cards are fetched only if none are loaded.
     */
    fun refreshPage() {
        val current = pageState.value ?: defaultState
        when (current.type) {
            null -> loadRecommendations(false)
            PayMode.Instore -> submitSelectedCard()
            PayMode.Online -> {
                if (current.onlineState?.cards == null) loadPaymentMethods(PaymentType.CreditCard)
            }
            else -> {}
        }
    }

    /**
     * Applies the chosen stored-value card and starts a fresh pay code for it.
     */
    fun submitSelectedCard() {
        val current = pageState.value ?: defaultState
        val cardIndx = pendingCardIndex ?: current.currentCardIndex
        pendingCardIndex = null

        // Stops the old pay code's polling and countdown before its info is cleared and a new one
        // is requested.
        cancelPolling()
        stopCountdown()

        // Clears the previous pay code's info and headings, so the old code is not shown for the
        // new card.
        pageState.value = current.copy(
            currentCardIndex = cardIndx,
            offlineState = current.offlineState?.copy(info = null, title = null, subtitle = null, isLoading = false)
        )

        updateAmountState()

        // The id is taken from the card list as it was before the state update above.
        val cardId = cardIndx?.let { index -> current.cards?.get(index)?.id }
        val token = grantToken
        // Without a grant, the index is applied but no pay code is requested.
        if (token != null) {
            if (cardId != null) {
                loading.value = true
                viewModelScope.launch { PayCodeLoader(this@StoredValueViewModel, cardId, token).load() }
            } else if (current.cards == null) {
                loadPaymentMethods(PaymentType.StoredValue)
            }
        }
    }

    /**
     * Fetches payment methods of one type and merges them into pageState. Stored-value results go
     * to the top-level card list; credit card results go to the online state.
     */
    fun loadPaymentMethods(type: PaymentType) {

        loading.value = true

        viewModelScope.launch {

            val result = repo.getPaymentMethods(accessToken, user.userId, type.name, "transaction")

            handleResult(
                result,
                onError = {
                    errorCode.value = TransactionErrorCode2.SystemFatalError
                },
                onFailure = {
                    errorCode.value = TransactionErrorCode2.SystemFatalError
                },
                onFinally = {
                    loading.value = false
                }
            ) { data ->
                val current = pageState.value ?: defaultState

                when (type) {
                    PaymentType.StoredValue -> {

                        // Missing stored-value data gives empty strings, a zero balance and the
                        // currency resolved from null.
                        val cards = data.payTypes
                            .filter { it.payType.let { code ->
                                PaymentType.companion.fromName(code) == PaymentType.StoredValue } }
                            .map { details ->
                                val storedValue = details.payTypeData as? StoredValuePayTypeData
                                CardItem(
                                    id = details.uuid,
                                    title = storedValue?.let { it.title }?: "",
                                    subtitle = storedValue?.let { it.subtitle } ?: "",
                                    selected = details.isDefault,
                                    currency = Currency.companion.fromName(storedValue?.currency),
                                    amount = storedValue?.amount ?: 0,
                                    info = storedValue?.let { it.info } ?: "",
                                    options = details.connections.mapNotNull {
                                        // Connections with a null or empty value are dropped. An
                                        // unrecognised connection type is treated as
                                        // MembershipCard.
                                        it.value?.takeIf { value -> value.isNotEmpty() }?.let { code ->
                                            CardOption(WalletCardType.Companion.fromName(it.type) ?: WalletCardType.MembershipCard, code)
                                        }
                                    }
                                )}
                        // Final fallback: the first card, or null when the list is empty.
                        val defaultIndex = 0.takeIf { cards.isNotEmpty() }
                        var matchedByKey: Int? = null
                        var matchedByStoredValue: Int? = null
                        var matchedSelected: Int? = null

                        // Prefer the card holding the saved key, then the saved stored-value id, then the preselected card
                        cards.forEachIndexed { index, card ->
                            var isKey = false
                            for (option in card.options) {
                                if (option.value == selectedCardKey && option.type == selectedPaymentType) {
                                    isKey = true
                                }
                            }

                            if (isKey && matchedByKey == null) {
                                matchedByKey = index
                            }
                            if (card.id == selectedStoredValueId && matchedByStoredValue == null) {
                                matchedByStoredValue = index
                            }
                            if (card.selected && matchedSelected == null) {
                                matchedSelected = index
                            }
                        }
                        // For cards [A selected, B matching selectedStoredValueId, C holding the
                        // key], the index is 2. Without C it would be 1, and with only A it would
                        // be 0.
                        val currentCardIndex = matchedByKey ?: matchedByStoredValue ?: matchedSelected ?: defaultIndex

                        pageState.value = current.copy(
                            cards = cards,
                            currentCardIndex = currentCardIndex
                        )
                        updateAmountState()
                    }
                    PaymentType.CreditCard -> {
                        val cards = data.payTypes
                            .filter { it.payType.let { code ->
                                PaymentType.companion.fromName(code) == PaymentType.CreditCard} }
                            .mapNotNull { details ->
                            val payType = details.payTypeData as? CreditCardPayTypeData
                            // Masks the number halves. firstSix "412345" becomes "412345**", shown
                            // as "4123 45**"; lastFour "6789" becomes "****6789", shown as "****
                            // 6789". Expired cards are built disabled.
                            payType?.let { CreditCardItem(
                                details.uuid,
                                CardBrand.companion.fromName(it.cardBrand),
                                it.issuer,
                                details.isDefault,
                                it.firstSix.padEnd(8, '*').chunked(4).joinToString(" "),
                                it.lastFour.padStart(8, '*').chunked(4).joinToString(" "),
                                !details.isExpired)
                            }
                        }
                        // indexOfFirst returns -1 when no card is default; takeIf turns that into
                        // null.
                        val indx = cards.indexOfFirst { card -> card.selected }
                        pageState.value = current.copy(
                            onlineState = current.onlineState?.copy(cards = cards, currentCardIndex = indx.takeIf { i -> i >= 0 })
                        )
                    }
                    else -> {}
                }
                // Runs after either list type loads, so in-store mode always moves on to
                // requesting a pay code.
                if(pageState.value?.type == PayMode.Instore) {
                    submitSelectedCard()
                }
            }
        }
    }

    /**
     * Fetches one transaction and maps its final status to transactionResult or errorCode.
     * Stopping polling and the countdown on final statuses ends the in-store pay code cycle.
     */
    fun loadTransaction(
        transactionId: String,
        method: PaymentMethod,
        showLoading: Boolean = true,
        isRetry: Boolean = false
    ) {
        viewModelScope.launch {
            if (showLoading) {
               loading.value = true
            }
            val result = repo.getTransaction(accessToken, user.userId, method.name, transactionId)
            handleResult(
                result,
                onError = {
                    val error = CardSwitchEvent.Companion.fromName(it.error.code)
                    errorCode.value = TransactionErrorCode2.SystemFatalError
                },
                onFailure = {
                    errorCode.value = TransactionErrorCode2.SystemFatalError
                },
                onFinally = {
                    loading.value = false
                }
            ) { data ->
                val currency = Currency.companion.fromName(data.currency)
                // The finish time is reformatted as yyyy/MM/dd HH:mm:ss with Locale.ROOT. When
                // parseDate yields null, dateId stays null.
                val date = parseDate(data.finishedAt)
                    val dateId = date?.let { SimpleDateFormat("yyyy/MM/dd HH:mm:ss",
                    Locale.ROOT
                ).format(it) }
                val amount = formatAmount(data.amount, currency)
                // The stored-value balance after the transaction, taken from the pay-type details.
                // If absent, Success reports an empty string.
                val amountId = (data.payTypeDetails as? StoredValuePayTypeData)?.amount?.let {
                    formatAmount(it, currency)
                }
                val channel = PaymentMode2.companion.fromName(data.channel)
                val status = PaymentStatus.fromName(data.status)
                when (status) {
                    // A pending status is an error only for lookups by wallet transaction id. For
                    // other methods, the pay code keeps waiting.
                    PaymentStatus.Pending -> {
                        if (method == PaymentMethod.WalletTransactionId) {
                            errorCode.value = TransactionErrorCode2.SystemFatalError
                        }
                    }
                    PaymentStatus.Fail,
                    PaymentStatus.Cancel -> {
                        cancelPolling()
                        stopCountdown()
                        transactionResult.value = WalletState.Idle
                    }
                    PaymentStatus.Success -> {
                        cancelPolling()
                        stopCountdown()
                        transactionResult.value = WalletState.Success(amountId?:"", amount, channel, data.transactionTypeData, dateId)
                    }
                    // For wallet-id lookups, this status is retried once after 1.5 seconds with
                    // isRetry set. A second occurrence reports SystemFatalError instead of
                    // looping.
                    PaymentStatus.PaymentSuccessful -> {
                        if (method == PaymentMethod.WalletTransactionId) {
                            if (!isRetry) {
                                delay(1500)
                                loadTransaction(transactionId, method, showLoading, true)
                            } else {
                                errorCode.value = TransactionErrorCode2.SystemFatalError
                            }
                        }
                    }
                    else -> {
                        if (method == PaymentMethod.WalletTransactionId) {
                            errorCode.value = TransactionErrorCode2.SystemFatalError
                        }
                    }
                }
            }
        }
    }

    /**
     * Asks for the deposit recommendation on the default or online page. The returned mode decides
     * which card lists load next.
     */
    fun loadRecommendations(isOnline: Boolean) {

        loading.value = true

        viewModelScope.launch {

            val page = if (isOnline) PaymentPage.OnlinePaymentPage else PaymentPage.Default

            val result = repo.getRecommendations(accessToken, user.userId,"deposit", page.name)

            handleResult(
                result,
                onError = {
                    val errorCode1 = TransactionTypeErrorCode.from(it.error.code)
                    errorCode.value = if (errorCode1 == TransactionTypeErrorCode.TransactionTypeUnsupported)
                        TransactionErrorCode2.SystemTempError
                    else
                        TransactionErrorCode2.SystemFatalError
                },
                onFailure = {
                    errorCode.value = TransactionErrorCode2.SystemFatalError
                },
                onFinally = {
                    loading.value = false
                }


            ) { data ->

                val current = pageState.value ?: defaultState

                // The mode is matched by case-insensitive name. An unrecognised or missing mode
                // leaves the current type untouched.
                val mode = (data.mode as? PayModeResult)?.let {
                    PayMode.values().firstOrNull { type ->
                        type.name.equals(it.mode, ignoreCase = true)
                    }
                }

                if (mode != null) {
                    pageState.value = current.copy(type = mode)
                    if (mode == PayMode.Online) {
                        loadPaymentMethods(PaymentType.CreditCard)
                    }
                }

                // Stored-value cards load in every case. Online mode also starts a parallel credit
                // card load, and each load toggles loading on its own.
                loadPaymentMethods(PaymentType.StoredValue)
            }
        }
    }

    /**
     * In-store mode needs a grant before loading a pay code; online mode loads credit cards once
     * and stops pay code polling. The new type is stored even when the add-card prompt is shown.
     */
    fun onTypeSwitch(payMode: PayMode) {
        val current = pageState.value ?: defaultState
        when (payMode) {
            PayMode.Instore -> if (grantToken == null) {
                showAddCardPrompt()
            } else {
                submitSelectedCard()
            }
            PayMode.Online -> {
                if (current.onlineState?.cards == null) {
                    loadPaymentMethods(PaymentType.CreditCard)
                }
                cancelPolling()
            }
            else -> {}
        }
        // Read again: submitSelectedCard above may have replaced the state (card index, pay code).
        pageState.value = (pageState.value ?: defaultState).copy(type = payMode)
    }

    /**
     * Cancels the timer and clears the pay code info and spinner, but keeps the title and
     * subtitle.
     */
    fun stopCountdown() {
        countDownTimer?.cancel()
        val current = pageState.value ?: defaultState
        pageState.value = current.copy(
            offlineState = current.offlineState?.copy(info = null, isLoading = false)
        )
    }

    fun showAddCardPrompt() {
        showAddCard.value = true
    }

    /**
     * Clears one-shot outputs so observers do not act on them again. pageState and loading are
     * left as they are.
     */
    fun resetState() {
        showAddCard.value = false
        addCardRequested.value = false
        errorCode.value = null
        toastMessage.value = null
        paymentMethodsList.value = null
        transactionResult.value = null
    }

    fun addCreditCard() {
        addCardRequested.value = true
    }

    /**
     * The index is kept in pendingCardIndex, so the choice still applies when submitSelectedCard
     * next runs.
     */
    fun onStoredValueCardSelect(index: Int) {
        pendingCardIndex = index
        if (grantToken == null) {
            showAddCardPrompt()
        } else {
            submitSelectedCard()
        }
    }

    /**
     * Appends a keypad digit to the deposit. The first digit starts the amount; for example, 12
     * followed by 3 gives 123. Digits are ignored once the current amount already exceeds
     * upperLimit, or when isOverTotalLimit is set. The check uses the amount before the digit is
     * added.
     */
    fun appendDigit(digit: Int) {
        val currentState = this.pageState.value ?: this.defaultState
        val currentAmount = currentState.onlineState?.let { it.depositAmount }
        val currentLimit = currentState.onlineState?.let { it.upperLimit?.amount }

        val newAmount =
            if (currentAmount == null)
                digit
            else if (currentAmount > (currentLimit?: Int.MAX_VALUE) || (currentState.onlineState?.isOverTotalLimit == true))
                currentAmount
            else
                currentAmount * 10 + digit

        this.pageState.value = currentState.copy(onlineState = currentState.onlineState?.copy(depositAmount = newAmount))

        this.updateAmountState()
    }

    /**
     * Drops the last digit, so 123 becomes 12. A one-digit or empty amount becomes null.
     */
    fun backDigit() {
        val currentState = this.pageState.value ?: this.defaultState
        val currentAmount = currentState.onlineState?.let { it.depositAmount }

        val newAmount =
            if (currentAmount == null || currentAmount.toString().length == 1) null else currentAmount / 10

        this.pageState.value = currentState.copy(onlineState = currentState.onlineState?.copy(depositAmount = newAmount))

        this.updateAmountState()
    }

    /**
     * A preset amount replaces whatever was typed, then the total-limit flag is recomputed.
     */
    fun onOptionClick(amount: Int) {
        val currentState = this.pageState.value ?: this.defaultState

        this.pageState.value = currentState.copy(onlineState = currentState.onlineState?.copy(depositAmount = amount))

        this.updateAmountState()
    }

    /**
     * Builds the credit card picker from the online card list.
     */
    fun switchCreditCard() {

        val currentState = this.pageState.value ?: this.defaultState

        val cards = currentState.onlineState?.cards?.map {
            // Joins the masked halves into a full pattern such as "4123 45** **** 6789".
            val creditCardNumbers = listOfNotNull(it.firstSix, it.lastFour).joinToString(" ")
            // Each known brand gets its own icon; a null brand gets the generic card icon.
            val logo = when (it.brand) {
                CardBrand.UnionPay -> IconResources.icon_unionpay
                CardBrand.Visa -> IconResources.icon_visa
                CardBrand.JCB -> IconResources.icon_jcb
                CardBrand.MasterCard -> IconResources.icon_master
                null -> IconResources.icon_credit_card
            }

            CreditCardSwitchData(
                iconSource = logo,
                title = it.issuer,
                info = creditCardNumbers,
                enabled = it.enabled,
            )
        }

        val currentIndex = currentState.onlineState?.currentCardIndex

        // No dialog is shown unless a list exists and a card is selected.
        if (cards != null && currentIndex != null) {
            this.paymentMethodsList.value = CardSwitchDialogData(
                type = PaymentType.CreditCard,
                currentIndex = currentIndex,
                list = cards
            )
        }
    }

    /**
     * Builds the stored-value card picker from the top-level card list.
     */
    fun switchStoredValueCard() {

        val currentState = this.pageState.value ?: this.defaultState

        val cards = currentState.cards?.map {
            StoredValueSwitchData(
                title = it.title,
                info = it.info,
                enabled = it.enabled,
            )
        }

        val currentIndex = currentState.currentCardIndex

        // As with credit cards, the dialog needs both a list and a current index.
        if (cards != null && currentIndex != null) {
            this.paymentMethodsList.value = CardSwitchDialogData(
                type = PaymentType.StoredValue,
                currentIndex = currentIndex,
                list = cards
            )
        }
    }
}
