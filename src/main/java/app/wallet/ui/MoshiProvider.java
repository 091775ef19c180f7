package app.wallet.ui;

import com.squareup.moshi.b0_2;

import adapters.AdapterFactory;

/**
 * Holds one shared MOSHI, created when the class first loads.
 */
public final class MoshiProvider {
    public static final b0_2 MOSHI;

    static {
        b0_2.a_2 builder = new b0_2.a_2();
        builder.a(new AdapterFactory());
        MOSHI = new b0_2(builder);
    }
}
