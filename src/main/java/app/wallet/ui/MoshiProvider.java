package app.wallet.ui;

import com.garravio.sdk.wallet.data.errorbody.ErrorBodyAdapter;
import com.garravio.sdk.wallet.data.jsi.TriggerPayloadAdapter;
import com.garravio.sdk.wallet.data.paytype.PayResponseAdapter;
import com.garravio.sdk.wallet.data.paytype.PayTypeDataAdapter;
import com.garravio.sdk.wallet.data.paytype.TransactionResponseAdapter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

/**
 * Holds one shared MOSHI, created when the class first loads. The five data adapters come before
 * KotlinJsonAdapterFactory, which is added last.
 */
public final class MoshiProvider {
    public static final Moshi MOSHI;

    static {
        Moshi.Builder builder = new Moshi.Builder();
        builder.add(new ErrorBodyAdapter()).add(new PayTypeDataAdapter()).add(new PayResponseAdapter())
            .add(new TransactionResponseAdapter()).add(new TriggerPayloadAdapter());
        builder.addLast(new KotlinJsonAdapterFactory());
        MOSHI = builder.build();
    }
}
