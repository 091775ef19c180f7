package app.wallet.ui

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Works as a (String) -> Unit that calls updateToken on the receiver. A receiver that is not a
 * WalletViewModel fails the cast.
 */
class TokenUpdateReference public constructor(receiver: Any?) : FunctionReferenceImpl(1, receiver, WalletViewModel::class.java, "updateToken", "updateToken(Ljava/lang/String;)V", 0), (String) -> Unit {
    override fun invoke(p0: String): Unit = (receiver as WalletViewModel).updateToken(p0)
}
