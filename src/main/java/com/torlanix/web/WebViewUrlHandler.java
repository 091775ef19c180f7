/*
 * An interface that receives a url together with the activity, fragment and WebView it came from;
 * implementations may throw any exception.
 */
package com.torlanix.web;

import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/** What a web page does with a url that it opens. */
public interface WebViewUrlHandler {
    void handle(FragmentActivity activity, Fragment fragment, WebView webView, String url) throws Exception;
}
