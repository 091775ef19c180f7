package com.garravio.sdk.wallet

import app.wallet.ui.PasscodeSubmitAction

internal class AppendDigitReference(private val receiver: PasscodeViewModel) :
  Function1<String, Unit> {
  override fun invoke(it: String) {
    val action = PasscodeSubmitAction(receiver)
    // A null value is treated as an empty passcode.
    val passcode = receiver.passcodeValue.value.orEmpty()
    // Input is ignored once six characters are stored.
    if (passcode.length < 6) {
      receiver.passcodeValue.value = passcode + it
      // Submit once the sixth digit has been entered.
      if (receiver.digitCount.value == 6)
        // The value cannot be null here because it was set just above.
        action(requireNotNull(receiver.passcodeValue.value))
    }
  }
}
