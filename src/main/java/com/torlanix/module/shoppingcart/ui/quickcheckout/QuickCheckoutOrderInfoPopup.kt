/*
 * Keeps the latest order info and its quantity as one immutable state object. Only showOrderInfo
 * can replace it.
 */
package com.torlanix.module.shoppingcart.ui.quickcheckout

/** The quick-checkout popup's order info, fed by app.shoppingcart.quickcheckout.QuickCheckoutPopupBinder. */
class QuickCheckoutOrderInfoPopup {
    var orderInfoState = QuickCheckoutOrderInfoState()
        private set

    /**
     * Each call swaps in a whole new state, so nothing from the previous call is kept.
     */
    fun showOrderInfo(orderInfo: Any?, quantity: Int) {
        orderInfoState = QuickCheckoutOrderInfoState(orderInfo, quantity)
    }
}
