/*
 * Generic contract that reports an enabled flag; its type parameter T appears in no member.
 */
package app.wallet.ui;

public interface EnabledState<T> {
    boolean isEnabled();
}
