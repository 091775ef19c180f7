/*
 * Stateless UiActionMarker, exposed as one shared INSTANCE created at class load.
 */
package app.wallet.ui;

public final class DefaultUiEventHandler implements UiActionMarker {
    public static final DefaultUiEventHandler INSTANCE = new DefaultUiEventHandler();
}
