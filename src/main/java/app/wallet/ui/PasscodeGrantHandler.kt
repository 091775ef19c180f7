/*
 * An implementation is set up from a Bundle through parseArguments. Each suspend step then takes
 * the entered passcode and returns an OperationResult of BaseResponse, and toErrorType turns
 * server codes into WalletErrorType.
 */
package app.wallet.ui

import android.os.Bundle
import com.garravio.sdk.wallet.WalletErrorType

/**
 * The two server steps of setting a passcode (first entry, then the confirming re-entry) and
 * the error mapping of their codes. parseArguments reads what the handler needs from the screen's
 * arguments (GrantSessionHandler: the grant).
 */
interface PasscodeGrantHandler {
    fun toErrorType(code: String): WalletErrorType

    suspend fun requestTokenExchange(passcode: String): OperationResult<BaseResponse>

    suspend fun requestGrantExchange(passcode: String): OperationResult<BaseResponse>

    fun parseArguments(arguments: Bundle)
}
