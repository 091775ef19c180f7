/*
 * Maps a payment-type name to a constant by exact match, with Unknown as the catch-all.
 */
package payment;

/** The shop's payment types, named as the sale-page info gives them (PayProfileTypeDef). */
public enum PaymentType {
    Family, GlobalPay, CreditCardOnce, CreditCardOnce_Razer, CheckoutDotCom, CathayPay, CreditCardOnceStripe,
    SevenEleven, ATM, CashOnDelivery, LinePay, PXPay, JKOPay, ICashPay, EasyWallet, PayMe, Aftee, Atome,
    CustomOfflinePayment, HiLife, PoyaPay, AliPayHK, WeChatPayHK, GooglePay, BoCPay, UnionPay_EftPay, PXPayPlus,
    PlusPay, OnlineBank, Boost, TNG, GrabPay, Wallet,
    Unknown;

    /** The type named def; Unknown, never null, for a name that is none of them. */
    public static PaymentType from(String def) {
        // A linear search over every constant, and it is case-sensitive. A wrongly cased name, or
        // a null def, gives Unknown, since equals with null is false.
        for (PaymentType type : values()) {
            if (type.name().equals(def)) {
                return type;
            }
        }
        return Unknown;
    }
}
