/*
 * Builds an AlertDialog from the fragment's arguments each time the dialog is created, with a
 * single positive button.
 */
package com.torlanix.base.views.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import t1.AnalyticsStrings;

/** Error dialog with the arguments "title" and "message"; OK calls onOkListener. */
public class ErrorDialogFragment extends DialogFragment {
    /**
     * Must be set before the dialog is created; if it is null, OK still closes the dialog.
     */
    public DialogInterface.OnClickListener onOkListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // requireArguments throws when no Bundle was set, so every caller has to supply arguments.
        final Bundle args = requireArguments();
        // A missing "title" or "message" key gives null, which leaves that part of the dialog
        // empty.
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"))
                .setPositiveButton(AnalyticsStrings.ok, onOkListener)
                .create();
    }
}
