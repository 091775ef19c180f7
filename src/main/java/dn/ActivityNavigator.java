/*
 * Static helpers that close the current activity or open a url in the app's web view activity.
 */
package dn;

import android.app.Activity;
import android.content.Intent;

import com.torlanix.web.WebViewContentActivity;
import com.torlanix.web.WebViewWithControlsFragment;

public final class ActivityNavigator {
    public static void finishCurrent(final Activity activity) {
        activity.finish();
    }

    /** Opens url as an in-app web page. The callers here pass false; none shows what true would change. */
    public static void openUrl(final Activity activity, final String url, final boolean flag) {
        // The url travels as the ARG_URL extra, and the web activity is started on top of the
        // caller; the caller is not finished.
        activity.startActivity(new Intent(activity, WebViewContentActivity.class)
                .putExtra(WebViewWithControlsFragment.ARG_URL, url));
    }
}
