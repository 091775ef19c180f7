package app.wallet.ui

/** WalletResult(resultCode, redirectUrl, errorMessage). */
data class WalletResult(
    val resultCode: String,
    val redirectUrl: String,
    val errorMessage: String,
) : java.io.Serializable
