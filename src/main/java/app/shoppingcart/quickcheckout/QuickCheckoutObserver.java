/*
 * Each observer ties one popup to one quantity fixed at construction. Every value the LiveData
 * emits is passed on unchanged as the order info.
 */
package app.shoppingcart.quickcheckout;

import androidx.lifecycle.Observer;

import com.torlanix.module.shoppingcart.ui.quickcheckout.QuickCheckoutOrderInfoPopup;

/** Pushes each new order info, with the quantity it was observed with, into the popup. */
final class QuickCheckoutObserver implements Observer<Object> {
    private final QuickCheckoutOrderInfoPopup popup;
    /**
     * The quantity never changes, so a different quantity needs a new observer.
     */
    private final int quantity;

    QuickCheckoutObserver(QuickCheckoutOrderInfoPopup popup, int quantity) {
        this.popup = popup;
        this.quantity = quantity;
    }

    @Override
    public void onChanged(Object orderInfo) {
        popup.showOrderInfo(orderInfo, quantity);
    }
}
