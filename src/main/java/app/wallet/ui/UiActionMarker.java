/*
 * Empty marker interface; implementing it adds no members or behavior.
 */
package app.wallet.ui;

public interface UiActionMarker {
}
