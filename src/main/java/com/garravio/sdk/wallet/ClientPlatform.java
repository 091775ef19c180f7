/*
 * Four client platforms, including Unspecified, and an empty Companion created in the static
 * block; allValues returns a new array in declaration order.
 */
package com.garravio.sdk.wallet;

public enum ClientPlatform {
    App,
    MobileWeb,
    PC,
    Unspecified;


    public static final ClientPlatformCompanion Companion;

    public static ClientPlatform[] allValues() {
        return new ClientPlatform[] {App, MobileWeb, PC, Unspecified};
    }

    static {
        Companion = new ClientPlatformCompanion();
    }

    public static final class ClientPlatformCompanion {

    }
}
