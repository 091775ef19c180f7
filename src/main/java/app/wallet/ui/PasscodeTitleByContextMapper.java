/*
 * Function that maps a Boolean to a passcode title string, resolved through the held
 * PasscodeSetupFragment's context.
 */
package app.wallet.ui;

import androidx.arch.core.util.Function;
import com.garravio.sdk.wallet.R;

import com.garravio.sdk.wallet.PasscodeSetupFragment;

public final class PasscodeTitleByContextMapper<I, O> implements Function {
    public final PasscodeSetupFragment fragment;

    public PasscodeTitleByContextMapper(PasscodeSetupFragment passcodeSetupFragment) {
        this.fragment = passcodeSetupFragment;
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object obj) {
        // requireContext() throws IllegalStateException when the fragment is not attached. True
        // picks the re-enter title and false the setting-your-passcode title.
        return ((Boolean) obj).booleanValue() ? this.fragment.requireContext().getString(R.string.reenter_passcode_title) : this.fragment.requireContext().getString(R.string.setting_your_passcode_title);
    }
}
