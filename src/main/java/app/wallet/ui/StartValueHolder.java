/*
 * Interface constant initialValue is computed once at interface initialization and is always 0.
 */
package app.wallet.ui;

public interface StartValueHolder {
    public static final int initialValue = createInitialValue();

    static int createInitialValue() {
        return 0;
    }
}
