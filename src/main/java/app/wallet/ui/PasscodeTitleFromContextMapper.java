/*
 * Function that turns a Boolean into a passcode title string, looked up through the held
 * ActivationFragment's context.
 */
package app.wallet.ui;

import androidx.arch.core.util.Function;
import com.garravio.sdk.wallet.R;

import com.garravio.sdk.wallet.ActivationFragment;

public final class PasscodeTitleFromContextMapper<I, O> implements Function {
    public final ActivationFragment fragment;

    public PasscodeTitleFromContextMapper(ActivationFragment activationFragment) {
        this.fragment = activationFragment;
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object obj) {
        // Fails with IllegalStateException from requireContext() if the fragment is detached. True
        // yields the re-enter title and false the setting-your-passcode title.
        return ((Boolean) obj).booleanValue() ? this.fragment.requireContext().getString(R.string.reenter_passcode_title) : this.fragment.requireContext().getString(R.string.setting_your_passcode_title);
    }
}
