/*
 * Shared, stateless ActivityResultCallback; a result passed to it changes nothing.
 */
package app.wallet.ui;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * This shared callback ignores every ActivityResult.
 */
public final class NoOpActivityResultCallback implements ActivityResultCallback<ActivityResult> {
    /**
     * Created once at class load; with no fields, one object can serve every caller.
     */
    public static final NoOpActivityResultCallback INSTANCE = new NoOpActivityResultCallback();

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(ActivityResult activityResult) {
    }
}
