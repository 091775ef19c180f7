/*
 * One observer class serves several LiveData streams, and the integer channel fixed at
 * construction picks how each emitted value is read. Channel 0 turns a wallet status into the next
 * screen, navigates there with pop-stack-and-add and then applies the branding colour. Channels 1
 * and 2 turn login and token errors into a dialog or an error screen, and 3 shows a payment
 * result. Any other channel treats a Float as the window brightness. All work runs through the
 * given activity's view model, intent, window and fragment manager.
 */
package app.wallet.ui

import android.graphics.Color
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.garravio.sdk.wallet.ActivationFragment
import com.garravio.sdk.wallet.ConfirmToPayFragment
import com.garravio.sdk.wallet.LoginErrorCode
import com.garravio.sdk.wallet.LoginVerifyDialog
import com.garravio.sdk.wallet.ManageFragment
import com.garravio.sdk.wallet.PasscodeDestination
import com.garravio.sdk.wallet.PasscodeFragment
import com.garravio.sdk.wallet.PasscodeType
import com.garravio.sdk.wallet.PayResultType
import com.garravio.sdk.wallet.PendingFragment
import com.garravio.sdk.wallet.RestrictedFragment
import com.garravio.sdk.wallet.SettingsFragment
import com.garravio.sdk.wallet.StackNavigationAction
import com.garravio.sdk.wallet.TokenErrorCode
import com.garravio.sdk.wallet.UserStatus
import com.garravio.sdk.wallet.WalletActivity

/**
 * T is unchecked: channels 0–2 cast t, so a value of the wrong type throws ClassCastException
 * there, while channel 3 and the default branch type-test it and ignore a mismatch.
 */
class WalletStateObserver<T>(
    val activity: WalletActivity,
    val channel: Int
) : Observer<T> {

    override fun onChanged(t: T) {
        when (channel) {
            2 -> activity.run {
                (t as TokenErrorCode?)?.let {
                    showError(PayResultType.fromName(it.name))
                }
            }
            3 -> activity.run {
                if (t is PayResultType) {
                    WalletNavigator.showPayResult(this, resultType = t)
                }
            }

            1 -> activity.run {
                // A null code, or any code other than these two, falls into the empty else and
                // does nothing.
                when (t as LoginErrorCode?) {
                    LoginErrorCode.LoginVerificationRequired -> {
                        LoginVerifyDialog().also {
                            // This path hands the dialog's callbacks to ErrorActionHandler, while
                            // the verification path in channel 0 uses DialogTypeLambda.
                            it.listener = ErrorActionHandler(this)
                        }.show(supportFragmentManager, "wallet.verify")
                    }
                    LoginErrorCode.SystemError -> {
                        showError(PayResultType.SystemError)
                    }
                    else -> {
                    }
                }
            }

            0 -> activity.run {
                val result = t as WalletStatus?
                if (result != null && result.status != null) {
                    // Example: a primaryColor of "#FF0000" parses to an ARGB int; without branding
                    // the black_800 colour is used. A malformed string makes Color.parseColor
                    // throw IllegalArgumentException.
                    val parsedColor = result.branding?.walletColor?.primaryColor
                        ?.let { Color.parseColor(it) }
                        ?: ContextCompat.getColor(this, ColorResources.black_800)
                    // Stays null outside the Active branch, and that decides which navigate
                    // overload runs.
                    var bundle: Bundle? = null
                    val next = when (result.status) {
                        UserStatus.ActivationRequired -> {
                            if (viewModel.walletInfo.welcome) {
                                PendingFragment()
                            } else {
                                ActivationFragment()
                            }
                        }

                        UserStatus.Active -> {
                            val frag = when (viewModel.walletInfo.passcodeType) {
                                PasscodeType.StoredValue -> PasscodeFragment().also {
                                    // Both ids come from the launching intent, may be null, and
                                    // are passed on in a nested bundle under
                                    // passcode.destination.bundle.
                                    val storedValueId = intent.extras?.getString("storedValueId")
                                    val storedValueIdType = intent.extras?.getString("storedValueIdType")
                                    it.arguments = Bundle().also { bundle ->
                                        bundle.putString("passcode.destination", PasscodeDestination.StoredValue.name)
                                        bundle.putBundle("passcode.destination.bundle", Bundle().also {
                                            it.putString("stored.value.stored.value.id", storedValueId)
                                            it.putString("stored.value.stored.value.id.type", storedValueIdType)
                                        })
                                    }
                                }
                                PasscodeType.PayOffline -> PasscodeFragment().also {
                                    it.arguments = Bundle().also { bundle ->
                                        bundle.putString("passcode.destination", PasscodeDestination.PayOffline.name)
                                    }
                                }

                                PasscodeType.ConfirmToPay -> ConfirmToPayFragment()
                                PasscodeType.Settings -> SettingsFragment()
                                PasscodeType.Manage -> ManageFragment()
                                // Check gives no fragment, so bundle stays null and the navigation
                                // below returns early.
                                PasscodeType.Check -> null
                            }
                            // ConfirmToPay, Settings and Manage fragments have no arguments, so
                            // they get an empty Bundle. Every non-null Active fragment therefore
                            // takes the overload that passes a bundle.
                            bundle = frag?.let { it.arguments ?: Bundle() }
                            frag
                        }

                        UserStatus.VerificationRequired -> {
                            if (viewModel.walletInfo.welcome) {
                                PendingFragment()
                            } else {
                                // The branch yields null after showing the dialog, so only the
                                // dialog appears, with no navigation and no colour change.
                                LoginVerifyDialog().also {
                                    it.listener = DialogTypeLambda(this)
                                }.show(supportFragmentManager, "wallet.verify")
                                null
                            }
                        }

                        UserStatus.Restricted -> RestrictedFragment()

                        else -> {
                            showError(PayResultType.IllegalUser)
                            null
                        }
                    }

                    // Only the Active branch sets a bundle; every other screen is opened without
                    // arguments.
                    if (bundle != null) {
                        // return@run leaves the whole block when next is null, so the colour
                        // is set only after a navigation.
                        WalletNavigator.navigate(this, next ?: return@run, bundle, StackNavigationAction.PopStackAndAdd)
                    } else {
                        WalletNavigator.navigate(this, next ?: return@run, stackNavigationAction = StackNavigationAction.PopStackAndAdd)
                    }
                    setContentBackgroundColor(parsedColor)

                }
            }

            else -> activity.run {
                // Only Float values are applied. On the WindowManager.LayoutParams scale, 0 to 1
                // sets the brightness and a negative value defers to the user's setting.
                if (t is Float) {
                    val float = t.toFloat()
                    window?.attributes?.let {
                        it.screenBrightness = float
                        // Writing the attributes back is what pushes the changed brightness to the
                        // window.
                        window.attributes = it
                    }
                }
            }
        }
    }
}
