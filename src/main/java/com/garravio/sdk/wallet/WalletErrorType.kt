/*
 * Pairs each wallet error with an action run on a FragmentActivity; entries given no action of
 * their own fall back to NoOpAction, which does nothing.
 */
package com.garravio.sdk.wallet

import androidx.fragment.app.FragmentActivity

/**
 * Error types with the action to run on the activity.
 */
enum class WalletErrorType(
    val action: (FragmentActivity) -> Unit = NoOpAction,
) {
    /**
     * UserStatusIncorrect and UncaughtError both trigger a back press through the activity's
     * dispatcher, through separate objects with identical bodies.
     */
    UserStatusIncorrect(action = BackPressAction),
    PasscodeIncorrect,
    PasscodeConfirmedIncorrect,
    PasscodeInvalid,
    UncaughtError(action = UncaughtErrorAction);

    object UncaughtErrorAction: (FragmentActivity) -> Unit {
        override fun invoke(activity: FragmentActivity) {
            activity.onBackPressedDispatcher.onBackPressed()
        }
    }

    object BackPressAction : (FragmentActivity) -> Unit {
        override fun invoke(activity: FragmentActivity) {
            activity.onBackPressedDispatcher.onBackPressed()
        }
    }

    object NoOpAction : (FragmentActivity) -> Unit {
        override fun invoke(activity: FragmentActivity) = Unit
    }

    companion object {
    }
}
