/*
 * Builds and shows an AppCompat alert dialog in one call, from a title, a message, a positive and
 * a negative button with their listeners, and the cancel behaviour.
 */
package t4;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public final class AlertDialogHelper {
    public static void showAlert(final Context context, final CharSequence title, final CharSequence message,
                                 final CharSequence positive, final DialogInterface.OnClickListener positiveListener,
                                 final CharSequence negative, final DialogInterface.OnClickListener negativeListener,
                                 final boolean cancelable, final DialogInterface.OnCancelListener cancelListener) {
        // The dialog is shown at once and is not returned. With cancelable false, neither back nor
        // a tap outside closes it, so the cancel listener never fires.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, positiveListener)
                .setNegativeButton(negative, negativeListener)
                .setCancelable(cancelable)
                .setOnCancelListener(cancelListener)
                .show();
    }
}
