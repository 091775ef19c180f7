/*
 * A URL handler that answers with an error alert; pressing OK finishes the current activity
 * through ActivityNavigator.
 */
package com.torlanix.web.webStrategy;

import android.content.DialogInterface;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torlanix.web.WebViewUrlHandler;

import dn.ActivityNavigator;

import t1.AnalyticsStrings;

import t4.AlertDialogHelper;

public class CloseDialogStrategy implements WebViewUrlHandler {
    @Override
    public void handle(final FragmentActivity activity, final Fragment fragment, final WebView webView, @NonNull final String url) throws Exception {
        // The title is null and only a positive button is given; the remaining arguments are
        // passed as null or false.
        AlertDialogHelper.showAlert(activity, null, activity.getString(AnalyticsStrings.err_dialog_msg), activity.getString(AnalyticsStrings.ok), new DialogInterface.OnClickListener() {
            @Override public void onClick(final DialogInterface dialog, final int which) {
                // activity is captured as final so the listener can finish it after the dialog is
                // dismissed.
                ActivityNavigator.finishCurrent(activity);
            }
        }, null, null, false, null);
    }
}
