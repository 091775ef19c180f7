/*
 * Stateless ActionMarker, exposed as one shared INSTANCE created at class load.
 */
package app.wallet.ui;

public final class DefaultActionHandler implements ActionMarker {
    public static final DefaultActionHandler INSTANCE = new DefaultActionHandler();
}
