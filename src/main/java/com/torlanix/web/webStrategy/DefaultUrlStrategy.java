/*
 * Routes a url in priority order: a handler registered for it, then an external launch for app
 * urls, or else in-app opening through ActivityNavigator.
 */
package com.torlanix.web.webStrategy;

import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torlanix.web.WebViewUrlHandler;

import dk.ExternalLauncher;

import dn.ActivityNavigator;
import dn.UrlChecker;

import e3.UrlAction;

import jm.UrlHandlerRegistry;

import z2.HostServiceHolder;

public class DefaultUrlStrategy implements WebViewUrlHandler {
    @Override
    public void handle(final FragmentActivity activity, final Fragment fragment, final WebView webView, @NonNull final String url) throws Exception {
        final UrlHandlerRegistry registry = (UrlHandlerRegistry) HostServiceHolder.service;
        // With no registry the url is dropped silently; a service of another type makes the cast
        // above throw ClassCastException.
        if (registry == null) {
            return;
        }

        final UrlAction action = registry.findHandler(url);
        if (action != null) {
            action.execute(activity);
        } else if (UrlChecker.isAppUrl(url, false)) {
            ExternalLauncher.launch(activity, url);
        } else {
            ActivityNavigator.openUrl(activity, url, false);
        }
    }
}
