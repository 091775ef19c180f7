package app.wallet.ui

/** The extra data of an error body. */
typealias ErrorCause = UiStateMarker

/** The error data when a code carries none. */
val EmptyExtraData: ErrorCause = DefaultStateHolder.INSTANCE

/** The pay type data of a payment method whose type has none. */
object EmptyPayTypeData : UiEventMarker
