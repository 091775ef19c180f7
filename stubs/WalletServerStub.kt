/*
 * Answers WalletApi requests from in-memory maps. dispatch keeps only the path segments after
 * "wallet" and reads a non-blank body as a JSON object, so an empty or non-object body becomes an
 * empty map. It answers login, login-intent, pending-payment, settings and theme calls itself and
 * sends every users/<uuid>/... call to userCall, which first needs an N1-ACCESS-TOKEN that session
 * issued for that same user. userCall handles the user, passcode, SMS and payment-method paths and
 * passes any other first segment to transactionCall. Payments, pay codes, top-ups, card voids and
 * passcode changes need a grant code, issued for this user after a correct passcode (grant) or SMS
 * code (confirm-verification), so a test signs in and fetches a grant before paying. dispatch and
 * the test helpers are all @Synchronized on the stub, so server requests and test calls touch the
 * shared maps one at a time.
 */
package stubs

import android.content.Context
import com.squareup.moshi.Moshi
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import prefs.PreferenceStore
import java.net.InetAddress
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.UUID
import kotlin.random.Random

/**
 * Stand-in for the wallet server, the sign-in and payment service behind WalletApi
 * (`<domain>api/wallet/...`). An okhttp MockWebServer on 127.0.0.1 answers every WalletApi call
 * from what it is sent, with its state in memory: the user behind each multipass token, access
 * tokens, passcodes and grants, SMS codes, payment methods, payment codes, transactions, pending
 * payments by code, settings and theme. It moves no money: a transaction it creates stays
 * "Pending" (unpaid) until the test itself calls [markPaid]. Adding a card adds it at once (no
 * card-entry page stands behind its redirectUrl). A failure answers 400 (401 for a bad access
 * token) with `{"errorCode": code, "message": a line for people}`.
 * A success carries `message` only for a top-up (stored-values): its verification page,
 * `<domain>verify/<transaction id>`, as a card payment's paymentUrl.
 */
class WalletServerStub : Dispatcher() {
    private class WalletUser(val uuid: String, var status: String, var passcode: String?, val verifyOnLogin: Boolean) {
        var pendingPasscode: String? = null
        var smsCode: String? = null
    }

    private class Method(val uuid: String, val payType: String, val data: MutableMap<String, Any?>, var isDefault: Boolean, val connections: Map<String, String> = emptyMap())

    private class Tx(val id: String, val user: WalletUser, val channel: String, val method: Method?, var amount: Int, val code: String?) {
        var status = "Pending"
        var finishedAt = ""
        var topUp: Method? = null
        var pendingCode: String? = null
    }

    private val server = MockWebServer()
    private val json = Moshi.Builder().build().adapter(Any::class.java)
    private val users = mutableMapOf<String, WalletUser>()
    private val multipass = mutableMapOf<String, String>()
    private val tokens = mutableMapOf<String, String>()
    private val grants = mutableMapOf<String, String>()
    private val methods = mutableMapOf<String, MutableList<Method>>()
    private val transactions = mutableListOf<Tx>()
    private val pendingPayments = mutableMapOf<String, MutableMap<String, Any?>>()
    private val loginIntents = mutableMapOf<String, String>()

    /** The numberOfInstalment of the last payment (POST payments); null when it was paid in full. */
    @Volatile var lastInstalments: Int? = null

    /** What GET settings answers; a test may change it before the wallet starts. */
    val settings: MutableMap<String, Any?> = mutableMapOf(
        "cards" to mapOf("items" to listOf(mapOf("name" to "Credit card", "number" to "CreditCard"))),
        "verifyCodeSettings" to mapOf(
            "characterNumbers" to 6, "resendWindowSeconds" to 60, "validDurationMinutes" to 5,
            "sendLimitPerDay" to 5, "retryLimit" to 5,
        ),
        "settings" to mapOf(
            "currencyCode" to "TWD", "lowerLimit" to 100, "upperLimit" to 10000, "totalLimit" to 50000,
            "options" to listOf(500, 1000, 2000),
        ),
        "result" to mapOf("value" to 886),
    )

    /** What GET theme answers. */
    val theme: MutableMap<String, Any?> = mutableMapOf(
        "walletColor" to mapOf("primaryColor" to "#1E4D8C", "minorColor" to "#FFFFFF", "highlightColor" to "#FF5353"),
        "walletIcon" to mapOf("app" to ""),
    )

    /** The wallet's domain setting for this server, e.g. "http://127.0.0.1:40123/". */
    val domain: String get() = "http://127.0.0.1:${server.port}/"

    fun start(): String {
        server.dispatcher = this
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        return domain
    }

    fun stop() = server.shutdown()

    /** Points the wallet at this server: the settings that CoroutineUtils.provideRepo reads. */
    fun pointWalletAt(context: Context, publishableKey: String = "pk_stub", locale: String = "en-US") {
        PreferenceStore(context).preferences.edit().putString("garravio.domain", domain)
            .putString("garravio.publishableKey", publishableKey).putString("garravio.locale", locale).commit()
    }

    /**
     * A user signed in by [multipassToken]; returns its uuid. [status] is a UserStatus name; with
     * [verifyOnLogin] a login that is not forced must first pass an SMS check (login intents).
     */
    @Synchronized
    fun addUser(multipassToken: String, status: String = "Active", passcode: String? = null, verifyOnLogin: Boolean = false): String {
        val user = WalletUser(UUID.randomUUID().toString(), status, passcode, verifyOnLogin)
        users[user.uuid] = user
        multipass[multipassToken] = user.uuid
        return user.uuid
    }

    /** A payment method of [payType] (CreditCard or StoredValue); [data] overrides the pay type data; [connections] are linked member cards (type to number). Returns its uuid. */
    @Synchronized
    fun addCard(userUuid: String, payType: String = "CreditCard", isDefault: Boolean = false, data: Map<String, Any?> = emptyMap(), connections: Map<String, String> = emptyMap()): String {
        val list = methods.getOrPut(userUuid) { mutableListOf() }
        val number = "%04d".format(list.size + 1)
        val base: Map<String, Any?> = if (payType == "StoredValue") mapOf(
            "title" to "Stored value", "subtitle" to "", "info" to "", "cardNumber" to "8800000000$number",
            "cardCode" to "SV$number", "imageUrl" to "", "amount" to 0, "currency" to "TWD",
        ) else mapOf(
            "cardBrand" to "Visa", "cardCode" to "CC$number", "firstSix" to "411111", "lastFour" to number,
            "issuerBankCode" to "999", "issuer" to "Stub Bank", "provider" to "stub", "canApplyForInstalmentPlan" to true,
        )
        val method = Method(UUID.randomUUID().toString(), payType, (base + data).toMutableMap(), isDefault, connections)
        if (isDefault) list.filter { it.payType == payType }.forEach { it.isDefault = false }
        list += method
        return method.uuid
    }

    /** A payment the shop is waiting for, found by its [code] (GET pending-payments); returns its tradeId. */
    @Synchronized
    fun addPendingPayment(code: String, amount: Int, currency: String = "TWD", redirectUrl: String? = null): String {
        val tradeId = "T" + code
        pendingPayments[code] = mutableMapOf(
            "amount" to amount, "currency" to currency, "expiredAt" to time(30), "status" to "Pending",
            "tradeId" to tradeId, "redirectUrl" to redirectUrl,
        )
        return tradeId
    }

    /**
     * The test's own call that settles a transaction: [id] is a wallet transaction id or a payment
     * code. A pay code gets its [amount] here. Top-ups add to, and stored-value payments take from,
     * the stored value's balance.
     */
    @Synchronized
    fun markPaid(id: String, amount: Int? = null) {
        val tx = transactions.lastOrNull { it.id == id || it.code == id } ?: error("no transaction $id")
        if (amount != null) tx.amount = amount
        tx.status = "Success"
        tx.finishedAt = time(0)
        tx.topUp?.let { it.data["amount"] = balance(it) + tx.amount }
        if (tx.topUp == null && tx.method?.payType == "StoredValue") tx.method.data["amount"] = balance(tx.method) - tx.amount
        tx.pendingCode?.let { pendingPayments[it]?.set("status", "Success") }
    }

    /** The test's own call that fails a transaction ([id] as for [markPaid]). */
    @Synchronized
    fun markFailed(id: String) {
        (transactions.lastOrNull { it.id == id || it.code == id } ?: error("no transaction $id")).status = "Fail"
    }

    /** The last SMS code sent to a user (by uuid) or for a login intent (by login id). */
    @Synchronized
    fun smsCode(id: String): String? = users[id]?.smsCode ?: loginIntents[id]

    @Synchronized
    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return fail("NotFound", 404)
        val path = url.pathSegments.dropWhile { it != "wallet" }.drop(1)
        val text = request.body.readUtf8()
        @Suppress("UNCHECKED_CAST")
        val body = (if (text.isBlank()) null else json.fromJson(text)) as? Map<String, Any?> ?: emptyMap()
        return when {
            path == listOf("users", "multipass-login") -> multipassLogin(body)
            path == listOf("login-intents") -> {
                val loginId = body["loginId"] as? String
                if (loginId == null || multipass[loginId] == null) return fail("InputRequired")
                loginIntents[loginId] = smsDigits()
                ok(emptyMap<String, Any>())
            }
            path.size == 2 && path[0] == "login-intents" -> {
                val uuid = multipass[path[1]]
                if (uuid == null || loginIntents[path[1]] != body["grantCode"]) fail("VerifiedCodeIncorrect")
                else ok(session(users.getValue(uuid)))
            }
            path == listOf("pending-payments") -> pendingPayments[url.queryParameter("code")]?.let { ok(it) } ?: fail("NotFound", 404)
            path == listOf("settings") -> ok(settings)
            path == listOf("theme") -> ok(theme)
            path.size >= 2 && path[0] == "users" -> {
                val user = users[path[1]]
                val token = request.getHeader("N1-ACCESS-TOKEN")
                if (user == null || tokens[token] != user.uuid) return fail("TokenUnauthorized", 401)
                userCall(request.method ?: "GET", path.drop(2), user, body) { url.queryParameter(it) }
            }
            else -> fail("NotFound", 404)
        }
    }

    private fun multipassLogin(body: Map<String, Any?>): MockResponse {
        if ((body["token"] as? String).isNullOrBlank()) return fail("InputRequired")
        val user = users[multipass[body["token"]]] ?: return fail("TokenUnauthorized", 401)
        if (user.verifyOnLogin && body["force"] != true) return fail("LoginVerificationRequired")
        return ok(session(user))
    }

    private fun userCall(
        method: String, path: List<String>, user: WalletUser, body: Map<String, Any?>, query: (String) -> String?,
    ): MockResponse {
        val list = methods.getOrPut(user.uuid) { mutableListOf() }
        val target = path.getOrNull(1)?.let { id -> list.firstOrNull { it.uuid == id } }
        return when (path.joinToString("/")) {
            "" -> ok(userJson(user))
            "grant" -> if (user.passcode != null && body["passcode"] == user.passcode) ok(mapOf("grant" to grant(user)))
                else fail("UserPasscodeIncorrect")
            "transaction-passcodes" -> if (method == "POST") setPasscode(user, body["passcode"], body["isConfirmation"] == true)
                else if (!granted(user, body)) fail("GrantIncorrect") else setPasscode(user, body["newPasscode"], body["isConfirmation"] == true)
            "transaction-passcodes/reset" -> if (!granted(user, body)) fail("GrantIncorrect")
                else setPasscode(user, body["newPasscode"], body["isConfirmation"] == true)
            "transaction-passcodes/request-verification", "verifications" -> {
                user.smsCode = smsDigits()
                ok(emptyMap<String, Any>())
            }
            "transaction-passcodes/confirm-verification" -> if (checkSms(user, body)) ok(mapOf("grant" to grant(user)))
                else fail("VerifiedCodeIncorrect")
            "verifications/verify" -> if (!checkSms(user, body)) fail("VerifiedCodeIncorrect") else {
                if (user.status == "VerificationRequired") user.status = "ActivationRequired"
                ok(emptyMap<String, Any>())
            }
            "payment-methods" -> if (method == "POST") {
                // Cards are added as CreditCard only; any other entry key is refused.
                if (body["entryKey"] != "CreditCard") return fail("PaymentMethodInvalid")
                val uuid = addCard(user.uuid, isDefault = list.none { it.payType == "CreditCard" })
                ok(mapOf("redirectUrl" to "${domain}card-entry/$uuid"))
            } else {
                val payType = query("payType")
                ok(mapOf("payTypes" to list.filter { payType == null || it.payType == payType }.map { methodJson(it) }))
            }
            else -> when {
                path[0] == "payment-methods" && target == null -> fail("PaymentMethodNotFound")
                // A card that can apply for instalments answers 3 and 6 equal payments of the queried amount.
                path[0] == "payment-methods" && path.size == 2 -> ok(mapOf("allowInstalments" to (query("amount")?.toIntOrNull()?.takeIf { target!!.data["canApplyForInstalmentPlan"] == true }
                    ?.let { amount -> listOf(3, 6).map { n -> mapOf("numberOfInstalment" to n, "interest" to 0, "amount" to amount / n, "currency" to "TWD", "displayText" to "$n x ${amount / n}") } } ?: emptyList())))
                path[0] == "payment-methods" && path[2] == "set-default" -> {
                    list.filter { it.payType == target!!.payType }.forEach { it.isDefault = it === target }
                    ok(emptyMap<String, Any>())
                }
                path[0] == "payment-methods" && path[2] == "void" -> if (!granted(user, body)) fail("GrantIncorrect") else {
                    list.remove(target)
                    ok(emptyMap<String, Any>())
                }
                else -> transactionCall(path[0], user, list, body, query)
            }
        }
    }

    private fun transactionCall(
        call: String, user: WalletUser, list: List<Method>, body: Map<String, Any?>, query: (String) -> String?,
    ): MockResponse {
        val byUuid = { key: String -> list.firstOrNull { it.uuid == body[key] } }
        return when (call) {
            "recommendations" -> when (query("transactionType")) {
                "payment" -> ok(mapOf("data" to mapOf("paymentType" to ((list.firstOrNull { it.isDefault } ?: list.firstOrNull())?.payType ?: "CreditCard"))))
                "deposit" -> ok(mapOf("mode" to mapOf("mode" to if (query("source") == "OnlinePaymentPage") "Online" else "Instore")))
                else -> fail("TransactionTypeUnsupported")
            }
            "payment-codes" -> {
                val method = byUuid("paymentMethodUuid")
                if (!granted(user, body)) fail("GrantIncorrect") else if (method == null) fail("PaymentMethodIncorrect") else {
                    val tx = Tx(UUID.randomUUID().toString(), user, "Instore", method, 0, (1..16).map { Random.nextInt(10) }.joinToString(""))
                    transactions += tx
                    ok(mapOf("code" to tx.code, "expireTime" to time(5)))
                }
            }
            "payments" -> {
                val pending = pendingPayments[body["code"]]
                val method = byUuid("paymentMethodUuid")
                if (!granted(user, body)) fail("GrantIncorrect") else if (pending == null) fail("NotFound")
                else if (method == null) fail("MethodNotFound") else {
                    val tx = Tx(UUID.randomUUID().toString(), user, "Online", method, (pending["amount"] as Number).toInt(), null)
                    tx.pendingCode = body["code"] as String
                    lastInstalments = (body["numberOfInstalment"] as? Number)?.toInt()
                    transactions += tx
                    // A card payment goes through its verification page (3-D Secure); it stays Pending until markPaid.
                    val verifyUrl = if (method.payType == "CreditCard") "${domain}verify/${tx.id}" else null
                    ok(txJson(tx) + mapOf("paymentUrl" to verifyUrl, "redirectUrl" to (pending["redirectUrl"] ?: "")))
                }
            }
            "stored-values" -> {
                val storedValue = byUuid("storedValueId")?.takeIf { it.payType == "StoredValue" }
                val amount = (body["amount"] as? Number)?.toInt() ?: 0
                val limits = settings["settings"] as Map<*, *>
                when {
                    !granted(user, body) -> fail("GrantIncorrect")
                    storedValue == null || byUuid("creditCardId") == null -> fail("InvalidOperation")
                    amount < (limits["lowerLimit"] as Number).toInt() -> fail("DepositLessThanLowerLimit")
                    amount > (limits["upperLimit"] as Number).toInt() -> fail("DepositMoreThanUpperLimit")
                    else -> {
                        val tx = Tx(UUID.randomUUID().toString(), user, "Online", storedValue, amount, null)
                        tx.topUp = storedValue
                        transactions += tx
                        ok(mapOf("result" to "Pending", "transactionId" to tx.id, "message" to "${domain}verify/${tx.id}"))
                    }
                }
            }
            "transactions" -> {
                val id = query("id")
                val tx = transactions.lastOrNull { it.user === user && if (query("idType") == "QRCode") it.code == id else it.id == id }
                tx?.let { ok(txJson(it)) } ?: fail("NotFound", 404)
            }
            else -> fail("NotFound", 404)
        }
    }

    private fun setPasscode(user: WalletUser, passcode: Any?, isConfirmation: Boolean): MockResponse {
        if (passcode !is String || !passcode.matches(Regex("\\d{6}"))) return fail("PasscodeInvalid")
        if (!isConfirmation) {
            user.pendingPasscode = passcode
            return ok(emptyMap<String, Any>())
        }
        if (user.pendingPasscode != null && user.pendingPasscode != passcode) return fail("PasscodeConfirmedIncorrect")
        user.passcode = passcode
        user.pendingPasscode = null
        if (user.status == "ActivationRequired") user.status = "Active"
        return ok(emptyMap<String, Any>())
    }

    private fun session(user: WalletUser): Map<String, Any?> {
        val token = "at-" + UUID.randomUUID()
        tokens[token] = user.uuid
        return mapOf("accessToken" to token, "user" to userJson(user))
    }

    private fun userJson(user: WalletUser) =
        mapOf("uuid" to user.uuid, "status" to user.status, "profile" to emptyMap<String, Any>(), "bundles" to emptyList<Any>())

    private fun grant(user: WalletUser): Map<String, Any?> {
        val code = "g-" + UUID.randomUUID()
        grants[code] = user.uuid
        return mapOf("code" to code, "expiredAt" to time(10))
    }

    private fun granted(user: WalletUser, body: Map<String, Any?>) = grants[(body["grant"] as? Map<*, *>)?.get("code")] == user.uuid

    private fun checkSms(user: WalletUser, body: Map<String, Any?>) = user.smsCode != null && body["code"] == user.smsCode

    private fun smsDigits() = (100000 + Random.nextInt(900000)).toString()

    private fun balance(method: Method) = (method.data["amount"] as? Number)?.toInt() ?: 0

    private fun methodJson(method: Method) = mapOf(
        "uuid" to method.uuid, "payType" to method.payType, "payTypeData" to method.data, "isDefault" to method.isDefault,
        "isExpired" to false, "bundledUtcDateTime" to "", "connections" to method.connections.map { (type, value) -> mapOf("type" to type, "value" to value) },
    )

    private fun txJson(tx: Tx) = mapOf(
        "status" to tx.status, "tradeId" to (tx.pendingCode?.let { pendingPayments[it]?.get("tradeId") } ?: "T" + tx.id.take(8)),
        "amount" to tx.amount, "currency" to "TWD", "paymentMethodUuid" to (tx.method?.uuid ?: ""),
        "walletTransactionId" to tx.id, "payType" to (tx.method?.payType ?: ""), "payTypeData" to tx.method?.data,
        "finishedAt" to tx.finishedAt, "channel" to tx.channel, "transactionTypeData" to emptyMap<String, Any>(),
    )

    /** Now plus [minutes], as ISO-8601 with offset, e.g. "2025-01-31T08:00:00Z". */
    private fun time(minutes: Long) =
        OffsetDateTime.now(ZoneOffset.UTC).plusMinutes(minutes).withNano(0).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)

    private fun ok(body: Any) = MockResponse().setHeader("Content-Type", "application/json").setBody(json.toJson(body))

    private fun fail(code: String, status: Int = 400) = MockResponse().setResponseCode(status)
        .setHeader("Content-Type", "application/json").setBody(json.toJson(mapOf("errorCode" to code, "message" to "The wallet server refused the request ($code).")))
}
