/*
 * In onCreate, the fragment fills url and html from its arguments unless they are already set.
 * onCreateView builds a WebView whose client sends every navigation to DefaultUrlStrategy.
 * onViewCreated loads the content. html wins over url, and then url serves as the base for
 * relative links.
 */
package com.torlanix.web;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.torlanix.web.webStrategy.DefaultUrlStrategy;

/**
 * A web page: loads html (when set) or url into its WebView, and hands the urls that the page
 * opens to DefaultUrlStrategy. A subclass sets url, html and title in onCreate; what it leaves
 * unset comes from the arguments ARG_URL and ARG_HTML.
 */
public class WebViewWithControlsFragment extends Fragment {
    /**
     * These keys match the intent extras that WebViewContentActivity passes through as arguments.
     */
    public static final String ARG_URL = "com.torlanix.extra.url";
    public static final String ARG_HTML = "com.torlanix.extra.html";

    protected String url;
    protected String title;
    protected String html;
    protected String action;
    protected WebView webView;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        if (args != null) {
            // Only a null field takes the argument, so a value set before this runs is kept; a
            // value set after this simply overwrites it.
            if (url == null) url = args.getString(ARG_URL);
            if (html == null) html = args.getString(ARG_HTML);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        webView = new WebView(requireContext());
        // Each url the page opens goes to a new DefaultUrlStrategy. Because the method returns
        // true, the WebView never loads it itself.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                try {
                    new DefaultUrlStrategy().handle(requireActivity(), WebViewWithControlsFragment.this, view, url);
                } catch (Exception e) {
                    // A handler exception is rethrown wrapped in a RuntimeException, so it
                    // propagates out of the WebView callback.
                    throw new RuntimeException(e);
                }
                return true;
            }
        });
        return webView;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        // html takes precedence; url then becomes the base URL and may be null.
        if (html != null) {
            webView.loadDataWithBaseURL(url, html, "text/html", "UTF-8", null);
        } else if (url != null) {
            webView.loadUrl(url);
        }
    }

    public void setActionBarTitle(final String title) {
        // Sets the hosting activity's title; requireActivity throws if the fragment is not
        // attached.
        requireActivity().setTitle(title);
    }

    /** Sets the page's height in dp. */
    public void setHeight(final float height) {
        // Changes the existing layout params, so the WebView must already have a parent that gave
        // it params.
        final ViewGroup.LayoutParams params = webView.getLayoutParams();
        // Converts dp to pixels: 200dp at density 2.625 gives 525px, and the int cast drops any
        // fraction.
        params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, getResources().getDisplayMetrics());
        webView.setLayoutParams(params);
    }
}
