package com.torlanix.module.shoppingcart.ui.quickcheckout

/** What the quick-checkout order-info popup shows: the last order info and its quantity. */
data class QuickCheckoutOrderInfoState(val orderInfo: Any? = null, val quantity: Int = 0)
