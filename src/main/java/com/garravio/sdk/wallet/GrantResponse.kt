/*
 * Holds the grant payload of a response, with equality and hashing based on grant alone, so any
 * fields inherited from BaseResponse play no part in comparisons.
 */
package com.garravio.sdk.wallet

import app.wallet.ui.BaseResponse
import com.squareup.moshi.Json

/**
 * Grant token payload.
 */
class GrantResponse : BaseResponse() {
    @Json(name = "grant")
    var grant: GrantData? = null

    override fun toString(): String {
        return "GrantResponse(grant=$grant)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GrantResponse) return false
        if (grant != other.grant) return false
        return true
    }

    override fun hashCode(): Int {
        // A null grant hashes to 0, consistent with equals treating two null grants as equal.
        return grant?.hashCode() ?: 0
    }
}
