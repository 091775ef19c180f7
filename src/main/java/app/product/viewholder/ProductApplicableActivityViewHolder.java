/*
 * Fills an activity row from an ApplicableActivityItem: title, tag, a gift area and the
 * background. For gift activities the gift area shows one of three states: sold-out text, a loaded
 * image, or neither. For other types both gift views are collapsed. Every branch sets the
 * visibility of both gift views and of the background, so a recycled holder never keeps the
 * previous row's state.
 */
package app.product.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.torlanix.product.firstscreen.model.ProductApplicableActivityDetailModel;
import com.torlanix.product.ui.ProductSmallTagView;

import image.ImageLoader;
import productactivity.ApplicableActivityItem;
import recycler.BindingViewHolder;
import res.Colors;
import res.Drawables;
import res.ViewIds;
import text.TextFormatter;

public class ProductApplicableActivityViewHolder extends BindingViewHolder {

    public TextView soldOutText;
    public TextView titleText;
    public ProductSmallTagView tagView;
    public ImageView giftImage;

    public ProductApplicableActivityViewHolder(View itemView) {
        super(itemView);
        ViewCompat.setElevation(itemView, 1f);
        this.tagView = itemView.findViewById(ViewIds.viewholder_product_applicable_activity_tag_textview);
        this.titleText = itemView.findViewById(ViewIds.viewholder_product_applicable_activity_title_textview);
        this.giftImage = itemView.findViewById(ViewIds.viewholder_product_applicable_activity_gift_imageview);
        this.soldOutText = itemView.findViewById(ViewIds.viewholder_product_applicable_activity_gift_soldout_text);
    }

    @Override
    public void bind(Object item, int position) {
        ApplicableActivityItem wrapper = (ApplicableActivityItem) item;
        ProductApplicableActivityDetailModel model = wrapper.detail;

        this.titleText.setText(TextFormatter.format(model.title));
        this.tagView.setText(model.tagText);
        // Non-gift types skip the stock and image checks entirely.
        boolean isGiftType = model.type == ProductApplicableActivityDetailModel.Type.Gift;
        if (isGiftType) { // Gift type
            boolean hasImage = model.giftImageUrl != null && model.giftImageUrl.length() > 0;
            // Only a stock of exactly 0 counts as sold out, and it wins over an image, so a
            // sold-out gift with a URL still shows the text.
            boolean isSoldOut = model.giftStock == 0;
            if (isSoldOut) {
                this.soldOutText.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the image slot's space in the layout, unlike the non-gift
                // branch, which collapses it with GONE.
                this.giftImage.setVisibility(View.INVISIBLE);
            } else if (hasImage) {
                this.soldOutText.setVisibility(View.GONE);
                this.giftImage.setVisibility(View.VISIBLE);
                // gift image
                ImageLoader.getInstance(this.itemView.getContext())
                        .load(model.giftImageUrl, this.giftImage);
            } else {
                // In stock without an image: a recycled holder's sold-out text or image is hidden.
                this.soldOutText.setVisibility(View.GONE);
                this.giftImage.setVisibility(View.INVISIBLE);
            }
        } else { // non-Gift type
            this.soldOutText.setVisibility(View.GONE);
            this.giftImage.setVisibility(View.GONE);
        }

        // Both cases set a background on every bind, because a recycled row may still carry the
        // other one.
        if (wrapper.useWhiteBackground) {
            this.itemView.setBackgroundColor(
                this.itemView.getContext().getResources().getColor(Colors.white)
            );
        } else {
            this.itemView.setBackground(this.itemView.getContext().getResources().getDrawable(Drawables.bg_salepage_gift_item));
        }
    }

}
