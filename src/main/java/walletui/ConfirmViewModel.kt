/*
 * Runs the confirm-to-pay flow as a chain of suspend calls whose results land in LiveData.
 * exchangeCode loads the pending payment; for a pending, unexpired one, loadMethods fetches the
 * methods for its amount and picks one, and loadInstalments then fetches the chosen card's plans.
 * confirm either signals dismissEvent to ask for the passcode, or, once grant is set, calls pay.
 * pay sends the payment, then opens its paymentUrl or checks the transaction. Each call goes
 * through handleResult, which routes errors into errorState and hides progressVisible in
 * onFinally.
 */
package walletui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.wallet.ui.CardUiState
import app.wallet.ui.CoroutineUtils
import app.wallet.ui.CreditCardTransaction
import app.wallet.ui.GetPendingPayments
import app.wallet.ui.PaySuspendFunction
import app.wallet.ui.PayOfflineState
import app.wallet.ui.PaymentMethodDetailCoroutine
import app.wallet.ui.PendingPaymentData
import app.wallet.ui.ResultHandlingViewModel
import app.wallet.ui.TransactionPaymentMethod
import app.wallet.ui.WalletRepo
import app.wallet.ui.getTransaction
import app.wallet.ui.safeApiCall
import com.garravio.sdk.wallet.CreditCardPayTypeData
import com.garravio.sdk.wallet.Currency
import com.garravio.sdk.wallet.PaymentStatus
import com.garravio.sdk.wallet.PaymentType
import com.garravio.sdk.wallet.PendingStatus
import com.garravio.sdk.wallet.StoredValuePayTypeData
import com.garravio.sdk.wallet.User
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.launch

/**
 * Confirm-to-pay (also named ConfirmToPayViewModel and InstalmentViewModel by its callers): the
 * pending payment found by its code, the payment methods for its amount (a credit card's
 * instalment plans), the payment with the passcode's grant and the check of its transaction.
 */
class ConfirmViewModel(val repo: WalletRepo, val accessToken: String, val user: User) : ResultHandlingViewModel() {
    val uiState = MutableLiveData(CardUiState())
    val paymentData = MutableLiveData<PendingPaymentData?>()
    /** The methods; the chosen one isSelected. */
    val paymentMethod = MutableLiveData<TransactionPaymentMethod?>()
    val selectedMethod: LiveData<TransactionPaymentMethod?> get() = paymentMethod
    /** A usable method is chosen, so the payment can be confirmed. */
    val isCurrentMethod: LiveData<Boolean> = paymentMethod.map { it?.methods?.any { m -> m.isSelected && m.isEnabled } == true }
    val transactionResult = MutableLiveData<PayOfflineState?>()
    val progressVisible = MutableLiveData<Boolean>()
    /**
     * Holds both the pending payment's outcome and the errors. In pay, a server error code is
     * matched against these constants' names.
     */
    val errorState = MutableLiveData<PendingStatus?>()
    /** A verification page to open (the payment's paymentUrl); set, then cleared at once. */
    val navigation = MutableLiveData<String?>()
    /** true: the passcode is needed; set, then cleared at once. */
    val dismissEvent = MutableLiveData<Boolean?>()

    // The other names the transaction check and the result observer use.
    val ui get() = transactionResult
    val paymentResult get() = transactionResult
    val loading get() = progressVisible
    val stage get() = errorState
    val pendingStatus get() = errorState
    val paymentMethods get() = paymentMethod

    /**
     * Set from the pending payment's redirectUrl when exchangeCode succeeds.
     */
    var returnUrl: String? = null
    /**
     * Null means no passcode grant yet. confirm checks it, ConfirmResultListener sets it, and
     * reset clears it.
     */
    var grant: String? = null
    /**
     * Set from the pay response before any verification page opens, so ConfirmResultListener can
     * check that transaction when the page closes.
     */
    var transactionId: String? = null
    /**
     * Kept from exchangeCode and sent with the payment; an empty string is sent if it was never
     * set.
     */
    private var code: String? = null

    suspend fun exchangeCode(code: String) {
        // The code is stored before the request, so pay sends it even if this load later fails.
        // Error and failure both end as SystemFatalError.
        this.code = code
        progressVisible.value = true
        handleResult(
            safeApiCall { GetPendingPayments(repo, code)() },
            onError = { errorState.value = PendingStatus.SystemFatalError },
            onFailure = { errorState.value = PendingStatus.SystemFatalError },
            onFinally = { progressVisible.value = false },
        ) { pending ->
            val expiry = CoroutineUtils.parseDate(pending.expiredAt)
            // The expiry is formatted as yyyy/MM/dd HH:mm in the device's default time zone;
            // Locale.ROOT keeps the digits ASCII whatever the user's language.
            paymentData.value = PendingPaymentData(
                expiry?.let { SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.ROOT).format(it) }.orEmpty(),
                expiry?.time ?: 0L,
                Currency.companion.fromName(pending.currency),
                pending.amount,
                pending.tradeId,
                pending.status,
                pending.redirectUrl,
            )
            returnUrl = pending.redirectUrl
            // Only a pending, unexpired payment goes on to load methods. Success and
            // PaymentSuccessful both count as already paid, and every other fromName result ends
            // as PendingStatusFail.
            when (PaymentStatus.fromName(pending.status)) {
                PaymentStatus.Pending ->
                    if (expiry != null && expiry.before(Date())) errorState.value = PendingStatus.PendingStatusTimeout
                    else loadMethods()
                PaymentStatus.Success, PaymentStatus.PaymentSuccessful -> errorState.value = PendingStatus.PendingStatusSuccess
                else -> errorState.value = PendingStatus.PendingStatusFail
            }
        }
    }

    /** Loads the methods again (a card was added, a top-up was made), keeping the chosen one. */
    fun refresh() {
        viewModelScope.launch { loadMethods() }
    }

    /** The grant was refused: the next confirm asks for the passcode again. */
    fun reset() {
        grant = null
    }

    fun selectMethod(index: Int) {
        // With no methods loaded this does nothing. Otherwise only the method at index gets
        // setEnabled(true), the same call loadMethods uses to mark the chosen one; an index
        // outside the list leaves nothing marked.
        val current = paymentMethod.value ?: return
        paymentMethod.value = current.copy(methods = current.methods.mapIndexed { i, method -> method.setEnabled(i == index) })
        viewModelScope.launch { loadInstalments() }
    }

    /** Pays with the grant held, or asks for the passcode first (its grant comes back to [grant]). */
    fun confirm() {
        if (grant == null) {
            // Setting true and then null at once makes a one-shot signal. Observers active now
            // receive true, while one that starts observing later sees only null and doesn't ask
            // for the passcode again.
            dismissEvent.value = true
            dismissEvent.value = null
        } else viewModelScope.launch { pay() }
    }

    private suspend fun loadMethods() {
        // Returns without a request until the pending payment has loaded. The selected method's
        // title is remembered here and later matched against each new method's uuid.
        val payment = paymentData.value ?: return
        val chosen = paymentMethod.value?.methods?.firstOrNull { it.isSelected }?.title
        progressVisible.value = true
        handleResult(
            repo.getPaymentMethods(accessToken, user.userId, amount = payment.amount.toString()),
            onError = { errorState.value = PendingStatus.SystemFatalError },
            onFailure = { errorState.value = PendingStatus.SystemFatalError },
            onFinally = { progressVisible.value = false },
        ) { response ->
            val methods = response.payTypes.map { method ->
                val card = method.payTypeData as? CreditCardPayTypeData
                val storedValue = method.payTypeData as? StoredValuePayTypeData
                // Every pay type becomes a CreditCardTransaction. Card fields fall back to the
                // stored-value fields, an unknown payType becomes CreditCard, and instalments
                // start null so loadInstalments will fetch them.
                CreditCardTransaction(
                    uuid = method.uuid,
                    selected = false,
                    payType = PaymentType.companion.fromName(method.payType) ?: PaymentType.CreditCard,
                    isExpired = method.isExpired,
                    cardBrand = card?.cardBrand.orEmpty(),
                    bank = card?.issuer ?: storedValue?.title.orEmpty(),
                    cardNumber = card?.lastFour ?: storedValue?.cardNumber.orEmpty(),
                    instalments = null,
                    coBrandName = null,
                    selectInstalment = null,
                )
            }
            // The chosen method stays chosen; else the default one, else the first usable one.
            val selected = methods.firstOrNull { it.uuid == chosen && it.isEnabled() }
                ?: response.payTypes.firstOrNull { it.isDefault && !it.isExpired }?.let { d -> methods.first { it.uuid == d.uuid } }
                ?: methods.firstOrNull { it.isEnabled() }
            // The first argument is true when at least one usable credit card is present. Marking
            // by identity with === selects exactly the one chosen object, or none when no method
            // is usable.
            paymentMethod.value = TransactionPaymentMethod(
                methods.any { it.payType == PaymentType.CreditCard && it.isEnabled() },
                methods.map { it.setEnabled(it === selected) },
            )
            // Called inside the success block, so the plans are requested only after the new list
            // is in paymentMethod, which loadInstalments reads.
            loadInstalments()
        }
    }

    /** The chosen credit card's instalment plans for the amount (none: it is paid in full). */
    private suspend fun loadInstalments() {
        val card = paymentMethod.value?.methods?.firstOrNull { it.isSelected } as? CreditCardTransaction ?: return
        val amount = paymentData.value?.amount ?: return
        // Stored value, or a card whose plans were already fetched, returns without a request, so
        // re-selecting a loaded card costs nothing.
        if (card.payType != PaymentType.CreditCard || card.instalments != null) return
        handleResult(
            safeApiCall { PaymentMethodDetailCoroutine(repo, accessToken, user.userId, card.uuid, amount.toString()).invoke() },
        ) { detail ->
            val current = paymentMethod.value ?: return@handleResult
            paymentMethod.value = current.copy(methods = current.methods.map {
                if (it is CreditCardTransaction && it.uuid == card.uuid) it.copy(instalments = detail.allowInstalments) else it
            })
        }
    }

    private suspend fun pay() {
        val payment = paymentData.value ?: return
        val method = paymentMethod.value?.methods?.firstOrNull { it.isSelected } ?: return
        // Null for a stored-value method or when no plan was chosen; the payment is then sent
        // without an instalment count.
        val instalment = (method as? CreditCardTransaction)?.selectInstalment?.numberOfInstalment
        progressVisible.value = true
        handleResult(
            safeApiCall {
                PaySuspendFunction(
                    repo, UUID.randomUUID().toString(), accessToken, user.userId, grant.orEmpty(), method.title,
                    code.orEmpty(), payment.amount, payment.currency.code, instalment,
                )()
            },
            onError = { error ->
                errorState.value = PendingStatus.values().firstOrNull { it.name == error.error.code } ?: PendingStatus.SystemError
            },
            onFailure = { errorState.value = PendingStatus.SystemFatalError },
            onFinally = { progressVisible.value = false },
        ) { response ->
            transactionId = response.walletTransactionId
            // With no paymentUrl, the transaction is checked at once. Otherwise the URL is set and
            // cleared at once, like dismissEvent, so only active observers open the page.
            val url = response.paymentUrl
            if (url.isNullOrEmpty()) getTransaction(response.walletTransactionId)
            else {
                navigation.value = url
                navigation.value = null
            }
        }
    }
}
