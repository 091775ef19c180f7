package app.wallet.ui;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.garravio.sdk.wallet.SettingsFragment2;

/**
 * This shared callback ignores every ActivityResult. It only reads a static field and discards the
 * value, so a result has no effect.
 */
public final class NoOpActivityResultCallback implements ActivityResultCallback<ActivityResult> {
    public static final NoOpActivityResultCallback INSTANCE = new NoOpActivityResultCallback();

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(ActivityResult activityResult) {
        int unused = SettingsFragment2.DEFAULT_VALUE;
    }
}
