/*
 * Re-exports the payment and delivery icon ids, a gift background and an error icon under one
 * class, so product-page code need not import the SDK's R. Each field takes its value from
 * R.drawable when the class loads.
 */
package res;

import com.garravio.sdk.wallet.R;

/** The drawable resources (R.drawable) that the product page's rows name. */
public final class Drawables {
    public static final int bg_salepage_gift_item = R.drawable.bg_salepage_gift_item;
    public static final int icon_delivery_fami = R.drawable.icon_delivery_fami;
    public static final int icon_delivery_ewallet = R.drawable.icon_delivery_ewallet;
    public static final int icon_delivery_creditcard = R.drawable.icon_delivery_creditcard;
    public static final int icon_delivery_711 = R.drawable.icon_delivery_711;
    public static final int icon_delivery_atm = R.drawable.icon_delivery_atm;
    public static final int icon_delivery_cashondelivery = R.drawable.icon_delivery_cashondelivery;
    public static final int icon_pay_type_line = R.drawable.icon_pay_type_line;
    public static final int icon_pay_type_pxpay = R.drawable.icon_pay_type_pxpay;
    public static final int icon_pay_type_jkopay = R.drawable.icon_pay_type_jkopay;
    public static final int icon_pay_type_icashpay = R.drawable.icon_pay_type_icashpay;
    public static final int icon_pay_type_easywallet = R.drawable.icon_pay_type_easywallet;
    /**
     * Its ic_ prefix differs from its neighbours', and the field must match the resource name
     * exactly.
     */
    public static final int ic_icon_pay_type_payme = R.drawable.ic_icon_pay_type_payme;
    public static final int icon_pay_aftee = R.drawable.icon_pay_aftee;
    public static final int icon_pay_atome = R.drawable.icon_pay_atome;
    public static final int ic_custom_offline_payment = R.drawable.ic_custom_offline_payment;
    public static final int icon_delivery_hilife = R.drawable.icon_delivery_hilife;
    public static final int icon_pay_type_poya = R.drawable.icon_pay_type_poya;
    public static final int icon_pay_type_alipayhk = R.drawable.icon_pay_type_alipayhk;
    public static final int icon_pay_type_wechatpayhk = R.drawable.icon_pay_type_wechatpayhk;
    public static final int icon_pay_type_googlepay = R.drawable.icon_pay_type_googlepay;
    public static final int icon_pay_type_boc = R.drawable.icon_pay_type_boc;
    public static final int icon_pay_type_unionpay = R.drawable.icon_pay_type_unionpay;
    public static final int icon_pay_type_pxpayplus = R.drawable.icon_pay_type_pxpayplus;
    public static final int icon_pay_type_pluspay = R.drawable.icon_pay_type_pluspay;
    public static final int icon_pay_type_online_bank = R.drawable.icon_pay_type_online_bank;
    public static final int icon_pay_type_boost = R.drawable.icon_pay_type_boost;
    public static final int icon_pay_type_tng = R.drawable.icon_pay_type_tng;
    public static final int icon_pay_type_grabpay = R.drawable.icon_pay_type_grabpay;
    public static final int icon_wallet_error = R.drawable.icon_wallet_error;
}
