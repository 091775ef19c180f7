/*
 * Names the two pay modes; all() returns a new array in declaration order.
 */
package com.garravio.sdk.wallet;

public enum PayMode {
    Instore, Online;

    public static final PayMode.Companion Companion = new PayMode.Companion();

    public static final PayMode[] all() {
        return new PayMode[]{PayMode.Instore, PayMode.Online};
    }

    public static final class Companion {
    }
}
