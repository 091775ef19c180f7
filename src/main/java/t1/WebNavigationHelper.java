/*
 * Shows or hides the up arrow in an activity's support action bar through one shared helper
 * instance. The call does nothing when the activity isn't an AppCompatActivity or has no support
 * action bar.
 */
package t1;

import android.app.Activity;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public final class WebNavigationHelper {
    public static final WebNavigationHelper helper = new WebNavigationHelper();

    /** Shows or hides the action bar's back (home-as-up) button of an AppCompat activity. */
    public void setBackButtonVisible(final Activity activity, final boolean visible) {
        final ActionBar bar = activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(visible);
        }
    }
}
