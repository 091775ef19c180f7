/*
 * Single-method, so a handler may be given as a lambda.
 */
package e3;

import android.app.Activity;

/** What a registered url handler does with the url it claimed. */
public interface UrlAction {
    void execute(Activity activity);
}
