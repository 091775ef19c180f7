package app.wallet.ui;

import androidx.arch.core.util.Function;

import com.garravio.sdk.wallet.WalletState;

/**
 * Returns the settings' result.value (the country code shown beside the mobile number).
 */
public final class ResultValueExtractor<I, O> implements Function<WalletState, Integer> {
    @Override // androidx.arch.core.util.Function
    public final Integer apply(WalletState obj) {
        return obj.result.value;
    }
}
