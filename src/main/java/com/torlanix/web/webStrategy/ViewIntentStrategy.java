/*
 * Finishes the current activity, then asks Android to view the url in whatever app handles it.
 */
package com.torlanix.web.webStrategy;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torlanix.web.WebViewUrlHandler;

import dn.ActivityNavigator;

public class ViewIntentStrategy implements WebViewUrlHandler {
    @Override
    public void handle(final FragmentActivity activity, final Fragment fragment, final WebView webView, @NonNull final String url) throws Exception {
        ActivityNavigator.finishCurrent(activity);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // NEW_TASK with CLEAR_TOP starts the target in a new task and clears activities above an
        // existing instance of it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setData(Uri.parse(url));
        // If no app matches, ActivityNotFoundException is raised and handle passes it on.
        activity.startActivity(intent);
    }
}
