/*
 * Appends entered text to the passcode while under six characters and submits when passcodeLength,
 * not the string itself, reads 6.
 */
package com.garravio.sdk.wallet

import app.wallet.ui.PasscodeSubmitAction

internal class AppendDigitReference(private val receiver: PasscodeEnterViewModel) :
  Function1<String, Unit> {
  override fun invoke(it: String) {
    val action = PasscodeSubmitAction(receiver)
    val passcode = receiver.passcodeInput.value.orEmpty()
    // Checked before appending, so five held digits plus one makes six; at six, input is ignored.
    if (passcode.length < 6) {
      receiver.passcodeInput.value = passcode + it
      // Submit once the sixth digit has been entered.
      if (receiver.passcodeLength.value == 6)
        action(requireNotNull(receiver.passcodeInput.value))
    }
  }
}
