/*
 * Hosts one fragment in android.R.id.content. The fragment is chosen by class name through the
 * fragment factory and gets all of the intent's extras as its arguments. Navigating up finishes
 * the activity.
 */
package com.torlanix.web;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Shows one web page fragment: the class named by EXTRA_FRAGMENT (a plain web page when absent),
 * with the intent's extras as its arguments. The action bar has a back button.
 */
public class WebViewContentActivity extends AppCompatActivity {
    public static final String EXTRA_FRAGMENT = "com.torlanix.extra.fragment";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prepareActionBar();
        // Only on a fresh start: after recreation the fragment manager restores the existing
        // fragment, and replacing it again would rebuild the page.
        if (savedInstanceState == null) {
            final String name = getIntent().getStringExtra(EXTRA_FRAGMENT);
            // instantiate loads the class by name, so the name must be a Fragment class with a
            // no-argument constructor.
            final Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), name != null ? name : WebViewWithControlsFragment.class.getName());
            // Passing every extra lets the fragment read ARG_URL and ARG_HTML, whose key strings
            // match the intent extras.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }

    /** Shows the action bar with a back button. */
    public void prepareActionBar() {
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes this activity instead of going to a parent screen; returning true marks the
        // event as handled.
        finish();
        return true;
    }
}
