package base

import app.wallet.ui.BaseResponse

/**
 * The body of the WalletApi calls that answer with no data of their own; only the inherited
 * message may be set.
 */
class EmptyBody : BaseResponse()
