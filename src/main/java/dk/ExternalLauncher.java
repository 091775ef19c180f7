/*
 * Opens a url in another app through an implicit ACTION_VIEW intent.
 */
package dk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class ExternalLauncher {
    /** Hands url to whichever app views it; throws ActivityNotFoundException when none does. */
    public static void launch(final Activity activity, final String url) {
        // Uri.parse does not validate, so a malformed url still reaches startActivity.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
