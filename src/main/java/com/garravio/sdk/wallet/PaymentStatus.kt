/*
 * Lists payment outcomes, and fromName returns the constant whose name matches exactly, else null.
 */
package com.garravio.sdk.wallet

enum class PaymentStatus {
    Cancel,
    Pending,
    Success,
    Fail,
    PaymentSuccessful;

    companion object {
        fun fromName(name: String?): PaymentStatus? = values().firstOrNull { it.name == name }
    }
}
