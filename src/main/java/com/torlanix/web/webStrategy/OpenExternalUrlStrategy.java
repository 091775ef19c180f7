/*
 * A URL handler that passes the url straight to ExternalLauncher.launch together with the
 * activity; any exception it throws propagates out of handle.
 */
package com.torlanix.web.webStrategy;

import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torlanix.web.WebViewUrlHandler;

import dk.ExternalLauncher;

public class OpenExternalUrlStrategy implements WebViewUrlHandler {
    @Override
    public void handle(final FragmentActivity activity, final Fragment fragment, final WebView webView, @NonNull final String url) throws Exception {
        ExternalLauncher.launch(activity, url);
    }
}
