package com.garravio.sdk.wallet

/** Whether turning biometrics on (encrypting the passcode behind a biometric prompt) worked. */
enum class BiometricResult { Success, Fail }
