/*
 * Brings screen changes, host results and simple dialogs into one place. navigate swaps the
 * fragment in content_fragment according to a StackNavigationAction, finishWithResult puts a
 * WalletResult in the activity result and finishes, and showDialog builds a non-cancelable
 * one-button AlertDialog. The other functions and extensions forward to these with fixed
 * arguments, except showError, which calls WalletActivity directly.
 */
package app.wallet.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.garravio.sdk.wallet.ErrorAction
import com.garravio.sdk.wallet.ManageFragment
import com.garravio.sdk.wallet.PayResultType
import com.garravio.sdk.wallet.PaymentResult
import com.garravio.sdk.wallet.R
import com.garravio.sdk.wallet.StackNavigationAction
import com.garravio.sdk.wallet.WalletActivity

/**
 * Screen changes, the result handed back to the host, and the one-button dialogs of the wallet.
 * Screens live in WalletActivity's content_fragment.
 */
object WalletNavigator {

    /**
     * AddStack pushes the screen; PopStackAndAdd replaces the top one; Replace clears the back
     * stack and makes the screen its only entry; PopStack only goes back one screen.
     */
    fun navigate(
        activity: FragmentActivity,
        fragment: Fragment,
        bundle: Bundle? = null,
        stackNavigationAction: StackNavigationAction = StackNavigationAction.AddStack,
        tag: String? = null,
    ) {
        val manager = activity.supportFragmentManager
        when (stackNavigationAction) {
            // PopStack returns right after popping; the passed fragment, bundle and tag are not
            // used.
            StackNavigationAction.PopStack -> return manager.popBackStack()
            // popBackStack is queued before the commit below, so the pop runs first and the new
            // screen takes the popped entry's place.
            StackNavigationAction.PopStackAndAdd -> manager.popBackStack()
            // A null name with INCLUSIVE pops every entry; with three screens stacked, Replace
            // leaves one entry, the new screen.
            StackNavigationAction.Replace -> manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            else -> Unit
        }
        // A null bundle keeps any arguments the fragment already has.
        bundle?.let { fragment.arguments = it }
        // Every action, Replace included, adds the transaction to the back stack, so the new
        // screen itself can be popped.
        manager.beginTransaction()
            .replace(R.id.content_fragment, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    fun open(activity: FragmentActivity, fragment: Fragment, bundle: Bundle?, action: StackNavigationAction) =
        navigate(activity, fragment, bundle, action)

    /** Ends the wallet; the host reads the WalletResult under "wallet.result". */
    fun finishWithResult(
        activity: FragmentActivity,
        resultType: PayResultType = PayResultType.Cancel,
        redirectUrl: String? = null,
        errorMessage: String? = null,
    ) {
        // Null redirect and message become empty strings, so the host never reads null; the type
        // travels as its enum name.
        val result = WalletResult(resultType.name, redirectUrl ?: "", errorMessage ?: "")
        // RESULT_OK is set for every outcome, Cancel included; the host tells outcomes apart by
        // the type name inside.
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("wallet.result", result))
        activity.finish()
    }

    /**
     * The uri becomes the redirect URL; the error message stays empty.
     */
    fun redirect(activity: FragmentActivity, type: PayResultType, uri: String) = finishWithResult(activity, type, uri)

    fun showResult(activity: FragmentActivity, type: PayResultType) = finishWithResult(activity, type)

    /** A payment's end for the host: paid, failed, or not settled yet (PayResultTimeout), with its message. */
    fun showResult(activity: FragmentActivity, result: PaymentResult, message: String?) = finishWithResult(
        activity,
        when (result) {
            // For example, Pending becomes PayResultTimeout; any result other than Fail or Pending
            // counts as success.
            PaymentResult.Fail -> PayResultType.PayResultFail
            PaymentResult.Pending -> PayResultType.PayResultTimeout
            else -> PayResultType.PayResultSuccess
        },
        errorMessage = message,
    )

    fun showPayResult(activity: FragmentActivity, resultType: PayResultType) = finishWithResult(activity, resultType)

    /** A dialog with one button; it closes only through that button, which then runs onConfirm. */
    fun showDialog(
        activity: FragmentActivity,
        title: String? = null,
        message: String,
        rightButtonText: String? = null,
        onConfirm: () -> Unit = {},
    ) {
        // A null title shows no title, and a null button text falls back to the platform OK
        // string.
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(rightButtonText ?: activity.getString(android.R.string.ok)) { _, _ -> onConfirm() }
            .show()
    }

    fun showMessage(activity: FragmentActivity, title: String? = null, message: String, action: () -> Unit = {}) =
        showDialog(activity, title, message, onConfirm = action)

    /** The error's own handler runs when the dialog is confirmed. */
    fun showDialog(activity: FragmentActivity, action: ErrorAction) =
        showDialog(activity, message = activity.getString(R.string.error_dialog_system_description)) {
            // The ErrorAction contributes only its handler; the message is always the generic
            // system description.
            action.handler(activity)
        }
}

fun FragmentActivity.navigateTo(
    fragment: Fragment,
    bundle: Bundle? = null,
    navigationAction: StackNavigationAction = StackNavigationAction.AddStack,
    tag: String? = null,
) = WalletNavigator.navigate(this, fragment, bundle, navigationAction, tag)

fun FragmentActivity.openFragment(fragment: Fragment, bundle: Bundle?, action: StackNavigationAction) =
    WalletNavigator.navigate(this, fragment, bundle, action)

/**
 * Clears the back stack and leaves ManageFragment as the only screen.
 */
fun FragmentActivity.navigateHome() =
    WalletNavigator.navigate(this, ManageFragment(), stackNavigationAction = StackNavigationAction.Replace)

/**
 * Forwards with no redirect or message, so both arrive as empty strings.
 */
fun FragmentActivity.finishWithResult(result: PayResultType) = WalletNavigator.finishWithResult(this, result)

fun FragmentActivity.showPayResult(type: PayResultType, message: String? = null) =
    WalletNavigator.finishWithResult(this, type, errorMessage = message)

fun FragmentActivity.showDialog(
    title: String? = null,
    desc: String,
    rightButtonText: String? = null,
    rightButtonAction: () -> Unit = {},
) = WalletNavigator.showDialog(this, title, desc, rightButtonText, rightButtonAction)

/**
 * Gives the same untitled one-button dialog as showAlertDialog below.
 */
fun FragmentActivity.showErrorDialog(description: String, confirmAction: () -> Unit) =
    WalletNavigator.showDialog(this, message = description, onConfirm = confirmAction)

fun FragmentActivity.showAlertDialog(message: String, onConfirm: () -> Unit) =
    WalletNavigator.showDialog(this, message = message, onConfirm = onConfirm)

fun FragmentActivity.showErrorAction(action: ErrorAction) = WalletNavigator.showDialog(this, action)

/** The system error dialog of WalletActivity, which the wallet's screens all live in. */
fun FragmentActivity.showError(result: PayResultType) = (this as WalletActivity).showSystemErrorDialog(result)
