/*
 * Creates a WebView in code as the whole content, calls setupTitle, then loads the EXTRA_URL extra
 * if there is one. Subclasses override setupTitle; setTitleRes is there for them to call.
 */
package com.torlanix.product.productplus;

import android.os.Bundle;
import android.view.ScaleGestureDetector;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A web screen: loads the intent's EXTRA_URL into its WebView, under the title that setupTitle
 * gives. The scale callbacks are hooks for subclasses; this class does nothing on them.
 */
public class TorlanixWebActivity extends AppCompatActivity {
    /**
     * The same key string as WebViewWithControlsFragment.ARG_URL, so one intent extra serves both
     * classes.
     */
    public static final String EXTRA_URL = "com.torlanix.extra.url";

    /**
     * Protected, so subclasses can reach the WebView that onCreate builds.
     */
    protected WebView webView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        // Runs after the WebView exists and before loading starts, so the title is in place before
        // the page begins.
        setupTitle();
        final String url = getIntent().getStringExtra(EXTRA_URL);
        // Without the extra, the WebView stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    public void setupTitle() {
    }

    public void setTitleRes(final int titleRes) {
        setTitle(titleRes);
    }

    public void onScale(final ScaleGestureDetector detector) {
    }

    public void onScaleBegin(final ScaleGestureDetector detector) {
    }

    public void onScaleEnd(final ScaleGestureDetector detector) {
    }
}
