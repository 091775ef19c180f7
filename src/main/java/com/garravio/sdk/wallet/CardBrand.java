/*
 * Lists four card brands and resolves a brand from text by comparing each constant's name to the
 * input while ignoring case, so "visa" yields Visa; all() builds a new array on every call.
 */
package com.garravio.sdk.wallet;

import kotlin.text.StringsKt;

public enum CardBrand {
    UnionPay, Visa, MasterCard, JCB;

    public static final Lookup companion = new Lookup();

    public static final CardBrand[] all() {
        return new CardBrand[]{CardBrand.UnionPay, CardBrand.Visa, CardBrand.MasterCard, CardBrand.JCB};
    }

    public static final class Lookup {
        public final CardBrand fromName(String value) {
            // A null input skips the loop and returns null, the same result as a name that matches
            // no constant.
            if(value != null) {
                for (CardBrand brand : CardBrand.values()) {
                    if(StringsKt.equals(brand.name(), value, true)) {
                        return brand;
                    }
                }
            }

            return null;
        }
    }
}
