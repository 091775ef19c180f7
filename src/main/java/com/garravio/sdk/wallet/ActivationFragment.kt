package com.garravio.sdk.wallet

/**
 * A new wallet's first passcode (user status ActivationRequired): PasscodeSetupFragment without a
 * grant, which goes on to ActivateSuccessFragment once the passcode is confirmed.
 */
class ActivationFragment : PasscodeSetupFragment()
