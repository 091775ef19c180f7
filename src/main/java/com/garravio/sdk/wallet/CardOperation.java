/*
 * Two card operations, Delete and SetDefault; allValues builds a new array of both.
 */
package com.garravio.sdk.wallet;

public enum CardOperation {
    Delete,
    SetDefault;

    CardOperation() {
    }

    public final static CardOperation[] allValues() {
        return new CardOperation[]{Delete, SetDefault};
    }
}
