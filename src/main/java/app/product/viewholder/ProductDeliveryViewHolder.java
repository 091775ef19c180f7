/*
 * Fills the delivery row with a strip of payment-method icons built from the item's pay profile
 * types, plus an optional free-shipping line. Each bind clears the icon container and builds new
 * ImageViews, so recycled rows never show old icons. Each profile type is mapped through
 * PaymentType to a drawable. Types that map to nothing, or conditional ones whose condition fails,
 * are dropped and do not count toward the five-icon limit. A wallet type may instead load a remote
 * custom icon through ImageLoader, with a WalletIconLoadListener built on the layout.
 */
package app.product.viewholder;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.torlanix.data.model.salepagev2info.ExtraInfo;
import com.torlanix.data.model.salepagev2info.PayProfileType;
import com.torlanix.product.ProductDeliveryLayout;
import com.torlanix.product.WalletIconLoadListener;

import config.AppSettings;
import config.Region;
import image.ImageLoader;
import payment.PaymentType;
import productitem.DeliveryItem;
import recycler.BindingViewHolder;
import res.Drawables;
import res.ViewIds;
import text.TextFormatter;
import util.DisplayUtils;

public class ProductDeliveryViewHolder extends BindingViewHolder {

    /**
     * Hidden with GONE when the item has no free-shipping text.
     */
    public TextView freeShippingText;

    public ProductDeliveryLayout deliveryLayout;

    public ProductDeliveryViewHolder(View itemView) {
        super(itemView);
        ViewCompat.setElevation(itemView, 1f);
        this.deliveryLayout = itemView.findViewById(ViewIds.viewholder_product_delivery_deliverylayout);
        this.freeShippingText = itemView.findViewById(ViewIds.viewholder_product_delivery_free_shipping_text_textview);
    }

    @Override
    public void bind(Object item, int position) {
        DeliveryItem model = (DeliveryItem) item;

        // Payment flow
        if (model.payProfileTypes != null) {
            ProductDeliveryLayout layout = this.deliveryLayout;
            // The container is cleared before rebuilding because the holder is reused; without
            // this, icons from the previous product would pile up.
            layout.iconContainer.removeAllViews();
            // This counts only icons that are actually added, so skipped types do not use up the
            // limit. For example, with ten types where the first three are unrecognised, icons
            // come from the fourth type onward until five are shown.
            int shownCount = 0;
            for (PayProfileType payProfileType : model.payProfileTypes) {
                // at most five payment icons are shown
                if (shownCount >= 5) {
                    break;
                }
                // Each icon starts as a 19dp square with 4dp left and right margins, converted
                // with the layout's current display metrics.
                DisplayMetrics metrics = layout.getResources().getDisplayMetrics();
                // A new ImageView is created for each type using the layout's context, so icons
                // are never reused across binds.
                ImageView icon = new ImageView(layout.context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        DisplayUtils.dpToPx(19f, metrics), DisplayUtils.dpToPx(19f, metrics));
                params.setMargins(DisplayUtils.dpToPx(4f, metrics), 0, DisplayUtils.dpToPx(4f, metrics), 0);
                icon.setLayoutParams(params);
                icon.setForegroundGravity(Gravity.CENTER);

                // Every case sets this flag; false means the built icon is discarded and the loop
                // moves on to the next type.
                boolean shown;
                // PaymentType.from turns the profile's raw type definition into the enum switched
                // on here. Any value without its own case reaches default and is hidden.
                switch (PaymentType.from(payProfileType.getPayProfileTypeDef())) {
                    case Family:
                        icon.setImageResource(Drawables.icon_delivery_fami);
                        shown = true;
                        break;
                    case GlobalPay:
                        icon.setImageResource(Drawables.icon_delivery_ewallet);
                        shown = true;
                        break;
                    // Several card processors share one generic credit-card icon.
                    case CreditCardOnce:
                    case CreditCardOnce_Razer:
                    case CheckoutDotCom:
                    case CathayPay:
                    case CreditCardOnceStripe:
                        icon.setImageResource(Drawables.icon_delivery_creditcard);
                        shown = true;
                        break;
                    case SevenEleven:
                        icon.setImageResource(Drawables.icon_delivery_711);
                        shown = true;
                        break;
                    case ATM:
                        icon.setImageResource(Drawables.icon_delivery_atm);
                        shown = true;
                        break;
                    case CashOnDelivery:
                        icon.setImageResource(Drawables.icon_delivery_cashondelivery);
                        shown = true;
                        break;
                    case LinePay:
                        icon.setImageResource(Drawables.icon_pay_type_line);
                        shown = true;
                        break;
                    case PXPay:
                        icon.setImageResource(Drawables.icon_pay_type_pxpay);
                        shown = true;
                        break;
                    case JKOPay:
                        icon.setImageResource(Drawables.icon_pay_type_jkopay);
                        shown = true;
                        break;
                    case ICashPay:
                        icon.setImageResource(Drawables.icon_pay_type_icashpay);
                        shown = true;
                        break;
                    case EasyWallet:
                        icon.setImageResource(Drawables.icon_pay_type_easywallet);
                        shown = true;
                        break;
                    case PayMe:
                        icon.setImageResource(Drawables.ic_icon_pay_type_payme);
                        shown = true;
                        break;
                    case Aftee:
                        icon.setImageResource(Drawables.icon_pay_aftee);
                        shown = true;
                        break;
                    case Atome:
                        icon.setImageResource(Drawables.icon_pay_atome);
                        shown = true;
                        break;
                    case CustomOfflinePayment:
                        icon.setImageResource(Drawables.ic_custom_offline_payment);
                        shown = true;
                        break;
                    case HiLife:
                        icon.setImageResource(Drawables.icon_delivery_hilife);
                        shown = true;
                        break;
                    case PoyaPay:
                        icon.setImageResource(Drawables.icon_pay_type_poya);
                        shown = true;
                        break;
                    case AliPayHK:
                        // only shown in the Hong Kong region
                        if (Region.Companion.fromCode(AppSettings.instance.getRegionCode()) == Region.Hk) {
                            icon.setImageResource(Drawables.icon_pay_type_alipayhk);
                            shown = true;
                            break;
                        }
                        // Outside Hong Kong the icon is dropped and not counted.
                        shown = false;
                        break;
                    case WeChatPayHK:
                        icon.setImageResource(Drawables.icon_pay_type_wechatpayhk);
                        shown = true;
                        break;
                    case GooglePay:
                        // Google Pay replaces the shared params with a larger 24dp square that has
                        // no margins, so it sits flush against the icons next to it.
                        icon.setLayoutParams(new LinearLayout.LayoutParams(
                                DisplayUtils.dpToPx(24f, layout.getResources().getDisplayMetrics()),
                                DisplayUtils.dpToPx(24f, layout.getResources().getDisplayMetrics())));
                        icon.setImageResource(Drawables.icon_pay_type_googlepay);
                        shown = true;
                        break;
                    case BoCPay:
                        icon.setImageResource(Drawables.icon_pay_type_boc);
                        shown = true;
                        break;
                    case UnionPay_EftPay:
                        icon.setImageResource(Drawables.icon_pay_type_unionpay);
                        shown = true;
                        break;
                    case PXPayPlus:
                        icon.setImageResource(Drawables.icon_pay_type_pxpayplus);
                        shown = true;
                        break;
                    case PlusPay:
                        icon.setImageResource(Drawables.icon_pay_type_pluspay);
                        shown = true;
                        break;
                    case OnlineBank:
                        icon.setImageResource(Drawables.icon_pay_type_online_bank);
                        shown = true;
                        break;
                    case Boost:
                        icon.setImageResource(Drawables.icon_pay_type_boost);
                        shown = true;
                        break;
                    case TNG:
                        icon.setImageResource(Drawables.icon_pay_type_tng);
                        shown = true;
                        break;
                    case GrabPay:
                        icon.setImageResource(Drawables.icon_pay_type_grabpay);
                        shown = true;
                        break;
                    case Wallet: {
                        // A custom wallet icon requires the feature flag to be on and a non-empty
                        // custom URL in the profile's extra info. A null extraInfo, or a null or
                        // empty URL, hides the wallet entry.
                        boolean customIconEnabled = AppSettings.instance.getConfigProvider().getConfig()
                                .getFeatures().isCustomWalletIconEnabled();
                        ExtraInfo extraInfo = payProfileType.getExtraInfo();
                        if (customIconEnabled && extraInfo != null && extraInfo.getCustomIconUrl() != null
                                && !extraInfo.getCustomIconUrl().isEmpty()) {
                            // The icon is marked shown as soon as the load is started, whatever
                            // its outcome. The error drawable and the layout-bound listener are
                            // passed to the loader with the URL.
                            WalletIconLoadListener listener = new WalletIconLoadListener(layout);
                            ImageLoader.getInstance(layout.context)
                                    .loadWithErrorImage(extraInfo.getCustomIconUrl(), icon, Drawables.icon_wallet_error, listener);
                            shown = true;
                            break;
                        }
                        shown = false;
                        break;
                    }
                    default:
                        shown = false;
                        break;
                }
                // Only shown icons are attached, in the order of payProfileTypes.
                if (shown) {
                    layout.iconContainer.addView(icon);
                    shownCount++;
                }
            }
        } else {
            // A null type list still clears the container, so a recycled row shows no stale icons.
            this.deliveryLayout.iconContainer.removeAllViews();
        }
        // Condition for free delivery
        if (model.freeShippingText != null) {
            this.freeShippingText.setVisibility(View.VISIBLE);
            this.freeShippingText.setText(TextFormatter.format(model.freeShippingText));
        } else {
            this.freeShippingText.setVisibility(View.GONE);
        }
    }

}
