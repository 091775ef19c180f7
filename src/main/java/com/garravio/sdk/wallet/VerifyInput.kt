package com.garravio.sdk.wallet

/** What POST login-intents answers when it sends a login's SMS code. */
typealias VerifyInput = SelectableCard
