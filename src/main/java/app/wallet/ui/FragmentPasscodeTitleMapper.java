/*
 * Mapping function that turns a Boolean into a passcode title string from the held fragment's
 * resources.
 */
package app.wallet.ui;

import androidx.arch.core.util.Function;
import com.garravio.sdk.wallet.R;

import com.garravio.sdk.wallet.PasscodeSetupFragment;

public final class FragmentPasscodeTitleMapper<I, O> implements Function {
    public final PasscodeSetupFragment fragment;

    public FragmentPasscodeTitleMapper(PasscodeSetupFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object obj) {
        // True selects the re-enter title and false the new-passcode title. A null input throws on
        // unboxing, and a non-Boolean input throws ClassCastException.
        return ((Boolean) obj).booleanValue() ? this.fragment.getString(R.string.reenter_passcode_title) : this.fragment.getString(R.string.setting_new_passcode_title);
    }
}
