/*
 * Function that unwraps a WalletState into its result's value; a null input throws
 * NullPointerException.
 */
package app.wallet.ui;

import androidx.arch.core.util.Function;

import com.garravio.sdk.wallet.WalletState;

public final class ResultValueExtractor<I, O> implements Function {
    @Override // androidx.arch.core.util.Function
    public final Object apply(Object obj) {
        return ((WalletState) obj).result.value;
    }
}
