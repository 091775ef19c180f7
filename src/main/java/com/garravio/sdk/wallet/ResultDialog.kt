/*
 * Shows a fixed-content, non-cancellable alert whose single OK button runs a caller-supplied
 * callback.
 */
package com.garravio.sdk.wallet

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** A result message with one OK button, which runs listener. */
class ResultDialog : DialogFragment() {
    /**
     * title, message and listener are read once in onCreateDialog, so they must be set before the
     * dialog is shown.
     */
    var title: String? = null
    var message: String? = null
    var listener: () -> Unit = {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back and outside taps are ignored, so OK and its listener are the only exit.
        isCancelable = false
        return AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ -> listener() }
            .create()
    }
}
