package wallet;

/** The wallet's state as the shop app last saw it. */
public final class WalletSettings {
    public static int state;
}
