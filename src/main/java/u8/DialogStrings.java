package u8;

import com.garravio.sdk.wallet.R;

/** The dialog string resources (R.string) that the shop's screens name. */
public final class DialogStrings {
    public static final int dialog_error_title = R.string.dialog_error_title;
}
