package app.wallet.ui;

/**
 * A marker interface for a transaction's type data, with no members to implement.
 */
public interface ActionMarker {
}
