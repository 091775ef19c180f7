/*
 * Maps verification error codes to actions that decide what the hosting activity does next. Each
 * of the three mappers turns one code type into an ErrorAction, and unlisted codes fall back to
 * SystemError. Callers then invoke the chosen constant's handler with a FragmentActivity. Handlers
 * either finish through WalletNavigator, sometimes with a PayResultType, or trigger the back-press
 * dispatcher.
 */
package com.garravio.sdk.wallet

import androidx.fragment.app.FragmentActivity
import app.wallet.ui.WalletNavigator

/**
 * Every constant passes its own handler, so none of them uses the NoOpAction default.
 */
enum class ErrorAction(val handler: (activity: FragmentActivity) -> Unit = NoOpAction) {
    Restricted(RestrictedAction),
    SystemFatalError(SystemFatalAction),
    UserStatusIncorrect(UserStatusAction),
    SystemError(SystemErrorAction),
    UserVerifyFail(DuplicatedLoginAction),
    TempRestricted(TempRestrictedAction),
    ;

    companion object ErrorMapper {
        /**
         * For example, ChannelIncorrect maps to SystemFatalError, whose handler finishes with
         * PayResultType.InitialFail; any code not listed becomes SystemError.
         */
        fun mapVerifyCodeError(errorCode: VerificationErrorCode): ErrorAction {
            return when (errorCode) {
                VerificationErrorCode.VerifiedCodeTempRestricted -> TempRestricted
                VerificationErrorCode.VerifiedCodeRestricted -> Restricted
                VerificationErrorCode.ChannelInvalid,
                VerificationErrorCode.ChannelIncorrect,
                VerificationErrorCode.TypeIncorrect -> SystemFatalError
                VerificationErrorCode.UserStatusIncorrect -> UserStatusIncorrect
                else -> SystemError
            }
        }

        /**
         * Returns null for an incorrect or invalid code, meaning no ErrorAction applies, so
         * callers must handle the null case.
         */
        fun mapStatusError(errorCode: VerificationCodeErrorCode): ErrorAction? {
            return when (errorCode) {
                VerificationCodeErrorCode.VerifiedCodeIncorrect,
                VerificationCodeErrorCode.VerifiedCodeInvalid -> {
                    null
                }
                // system error
                VerificationCodeErrorCode.ChannelIncorrect,
                VerificationCodeErrorCode.ChannelInvalid,
                VerificationCodeErrorCode.TypeIncorrect -> SystemFatalError

                VerificationCodeErrorCode.UserStatusIncorrect -> UserStatusIncorrect
                else -> SystemError
            }
        }

        /**
         * Only the two restricted statuses get their own actions; every other status yields
         * SystemError.
         */
        fun mapTempCodeError(errorCode: VerifiedCodeStatus): ErrorAction {
            return when (errorCode) {
                VerifiedCodeStatus.VerifiedCodeTempRestricted -> TempRestricted
                VerifiedCodeStatus.VerifiedCodeRestricted -> Restricted
                else -> SystemError
            }
        }
    }

    /**
     * Finishes only when the fragment back stack is empty; otherwise it does nothing and leaves
     * the current screen in place.
     */
    private object TempRestrictedAction : (FragmentActivity) -> Unit {
        override fun invoke(activity: FragmentActivity) {
            if (activity.supportFragmentManager.backStackEntryCount <= 0) {
                WalletNavigator.finishWithResult(activity)
            }
        }
    }

    /**
     * Same rule as TempRestrictedAction: it does not finish while fragments remain on the back
     * stack.
     */
    private object RestrictedAction : (FragmentActivity) -> Unit {
        override fun invoke(activity: FragmentActivity) {
            if (activity.supportFragmentManager.backStackEntryCount <= 0) {
                WalletNavigator.finishWithResult(activity)
            }
        }
    }

    private object SystemFatalAction : (FragmentActivity) -> Unit {
        override fun invoke(activity: FragmentActivity) {
            WalletNavigator.finishWithResult(activity, PayResultType.InitialFail)
        }
    }

    private object UserStatusAction : (FragmentActivity) -> Unit {
        override fun invoke(activity: FragmentActivity) {
            // Goes through the dispatcher so enabled back callbacks run first, before the
            // activity's own back handling.
            activity.onBackPressedDispatcher.onBackPressed()
        }
    }

    private object SystemErrorAction : (FragmentActivity) -> Unit {
        override fun invoke(activity: FragmentActivity) {
            activity.onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * Used by UserVerifyFail; finishes with the DuplicatedLogin result type.
     */
    private object DuplicatedLoginAction : (FragmentActivity) -> Unit {
        override fun invoke(activity: FragmentActivity) {
            WalletNavigator.finishWithResult(activity, PayResultType.DuplicatedLogin)
        }
    }

    private object NoOpAction : (FragmentActivity) -> Unit {
        override fun invoke(activity: FragmentActivity) {
        }
    }
}
