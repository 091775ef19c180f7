/*
 * A coil ImageRequest.Listener that holds the layout it was made for. It overrides no callback, so
 * coil's default no-op methods handle every load event.
 */
package com.torlanix.product;

import coil.request.ImageRequest;

/**
 * Hears the load of a custom wallet icon shown in a ProductDeliveryLayout. No caller shows more
 * than that it belongs to the layout; the error image itself comes from the load request.
 */
public class WalletIconLoadListener implements ImageRequest.Listener {

    final ProductDeliveryLayout layout;

    public WalletIconLoadListener(ProductDeliveryLayout layout) {
        this.layout = layout;
    }
}
