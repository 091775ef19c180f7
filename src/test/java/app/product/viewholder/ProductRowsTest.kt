/*
 * Builds product-page rows from item lists under Robolectric and checks what each view holder
 * draws: sizes and elevation, the pull-up hint, option-bar colours, promotion rows and delivery
 * rows. The promotion and delivery tests rebind the same holders to new items, which proves that a
 * recycled holder clears what the earlier item set. Images are compared by the resource id that
 * built their drawable.
 */
package app.product.viewholder

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import coil.Coil
import com.garravio.sdk.wallet.R
import com.torlanix.data.model.salepagev2info.ExtraInfo
import com.torlanix.data.model.salepagev2info.PayProfileType
import com.torlanix.product.firstscreen.model.ProductApplicableActivityDetailModel
import com.torlanix.product.firstscreen.model.ProductApplicableActivityDetailModel.Type
import config.AppSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import productactivity.ApplicableActivityItem
import productitem.*

// The rows are made as the host makes them: showRow and productPage (examples/ProductRowsExample.kt).
@RunWith(RobolectricTestRunner::class)
class ProductRowsTest {
    // Coil's singleton loader is process-wide; resetting it keeps one test's loader from reaching
    // the next.
    @After
    fun defaultImageLoader() = Coil.reset()

    // Takes an ImageView's drawable, otherwise the view's background, and asks its shadow which
    // resource built it, so icons compare by R.drawable id rather than by pixels.
    private fun resId(v: View) = shadowOf((v as? ImageView)?.drawable ?: v.background).createdFromResId

    @Test
    fun sizedRowsTakeTheItemHeightAndTextRowsItsText() {
        val (height, spacer, text) = productPage(listOf(
            HeightItem().apply { height = 24 }, SpacerItem().apply { height = 8 }, TextItem().apply { text = "Linen shirt" }))
        assertEquals(24, height.itemView.layoutParams.height)
        // Height items get elevation 1 and spacers 0, so a spacer gap draws flat.
        assertEquals(1f, height.itemView.elevation)
        assertEquals(8, spacer.itemView.layoutParams.height)
        assertEquals(0f, spacer.itemView.elevation)
        assertEquals("Linen shirt", (text.itemView as TextView).text)
    }

    @Test
    fun pullUpHintIsShownOrKeepsItsSpace() {
        val (shown, hidden) = productPage(listOf(PullUpItem().apply { showPullUp = true }, PullUpItem()))
            .map { (it as PullUpViewHolder).pullUpText }
        assertEquals(View.VISIBLE, shown.visibility)
        assertEquals("Pull up for product details", shown.text.toString())
        // The item without showPullUp is INVISIBLE rather than GONE, so the row keeps its height.
        assertEquals(View.INVISIBLE, hidden.visibility)
    }

    @Test
    fun optionsBarLabelTakesItsEnabledOrDisabledColour() {
        val (on, off) = productPage(listOf(OptionsBarItem().apply { enabled = true }, OptionsBarItem()))
            .map { (it as ProductOptionsBarViewHolder).titleText }
        assertEquals("Select specification", on.text.toString())
        // toInt turns the Long colour literal into the signed ARGB Int that currentTextColor
        // returns.
        assertEquals(0xFF212121.toInt(), on.currentTextColor)
        assertEquals(0xFF9E9E9E.toInt(), off.currentTextColor)
    }

    @Test
    fun promotionRowShowsItsGiftOrSoldOutAndItsBackground() {
        // The title carries <b> markup, and the row must show it without the tags.
        fun promo(type: Type, stock: Int, image: String?, white: Boolean) = ApplicableActivityItem().apply {
            detail = ProductApplicableActivityDetailModel().apply {
                title = "Buy 2, get a <b>tote bag</b>"; tagText = "Gift"; this.type = type; giftStock = stock; giftImageUrl = image
            }
            useWhiteBackground = white
        }
        // Three cases: a gift out of stock on the default background, a gift in stock on white,
        // and a discount without an image on white.
        val (soldOut, inStock, discount) = productPage(listOf(
            promo(Type.Gift, 0, "file:///bag.png", false), promo(Type.Gift, 3, "file:///bag.png", true),
            promo(Type.Discount, 3, null, true))).map { it as ProductApplicableActivityViewHolder }
        assertEquals("Buy 2, get a tote bag", soldOut.titleText.text.toString())
        assertEquals("Gift", soldOut.tagView.text)
        // Sold out shows its label and hides the gift image as INVISIBLE, while the discount row
        // hides both as GONE.
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE), listOf(soldOut.soldOutText.visibility, soldOut.giftImage.visibility))
        // The row not asking for white uses the gift-item drawable, while white rows get a plain
        // ColorDrawable.
        assertEquals(R.drawable.bg_salepage_gift_item, resId(soldOut.itemView))
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(inStock.soldOutText.visibility, inStock.giftImage.visibility))
        assertEquals(0xFFFFFFFF.toInt(), (inStock.itemView.background as ColorDrawable).color)
        assertEquals(listOf(View.GONE, View.GONE), listOf(discount.soldOutText.visibility, discount.giftImage.visibility))

        // Recycled for a gift in stock with no image: neither the sold-out text nor the old image stays.
        val noImage = promo(Type.Gift, 3, null, true)
        soldOut.bind(noImage, 0)
        inStock.bind(noImage, 1)
        // A gift with no image URL keeps the image INVISIBLE, unlike the discount's GONE,
        // whichever state each holder started from.
        assertEquals(listOf(View.GONE, View.INVISIBLE, View.GONE, View.INVISIBLE), listOf(soldOut.soldOutText.visibility,
            soldOut.giftImage.visibility, inStock.soldOutText.visibility, inStock.giftImage.visibility))
    }

    @Test
    fun deliveryRowShowsAtMostFiveIconsOfTheTypesItKnowsAndTheFreeShippingText() {
        // Region and the custom-wallet flag are global settings, set before the row is built so
        // that it reads them.
        AppSettings.instance.regionCode = "TW"
        AppSettings.instance.configProvider.config.features.isCustomWalletIconEnabled = true
        // Traced for TW: Bitcoin and AliPayHK are dropped, which leaves LinePay, Wallet,
        // GooglePay, SevenEleven and ATM as the first five, so the five-icon cap cuts Family.
        val types = listOf("Bitcoin", "AliPayHK", "LinePay", "Wallet", "GooglePay", "SevenEleven", "ATM", "Family")
        val row = productPage(listOf(DeliveryItem().apply {
            payProfileTypes = types.map { PayProfileType(it, ExtraInfo("file:///no/such/wallet.png")) }
            freeShippingText = "Free shipping over <b>\$500</b>"
        })).single() as ProductDeliveryViewHolder
        val icons = row.deliveryLayout.iconContainer
        // The wallet icon's load from its missing file must finish before the icons are read, so
        // that the error drawable is in place.
        settleImages { !loading(icons) }
        assertEquals(listOf(R.drawable.icon_pay_type_line, R.drawable.icon_wallet_error, R.drawable.icon_pay_type_googlepay,
            R.drawable.icon_delivery_711, R.drawable.icon_delivery_atm), (0 until icons.childCount).map { resId(icons.getChildAt(it)) })
        assertEquals(View.VISIBLE, row.freeShippingText.visibility)
        // The <b> tags are rendered away, so the text compares without them.
        assertEquals("Free shipping over \$500", row.freeShippingText.text.toString())

        // Rebound in Hong Kong without custom wallet icons: AliPayHK shows, the wallet does not.
        AppSettings.instance.regionCode = "HK"
        AppSettings.instance.configProvider.config.features.isCustomWalletIconEnabled = false
        row.bind(DeliveryItem().apply { payProfileTypes = listOf("Wallet", "AliPayHK").map { PayProfileType(it, ExtraInfo("x")) } }, 0)
        assertEquals(listOf(R.drawable.icon_pay_type_alipayhk), (0 until icons.childCount).map { resId(icons.getChildAt(it)) })

        // Recycled for an item with no payment types and no free shipping: nothing of the earlier items stays.
        row.bind(DeliveryItem(), 0)
        // A child count of 0 proves the old icons were removed rather than hidden.
        assertEquals(listOf(0, View.GONE), listOf(icons.childCount, row.freeShippingText.visibility))
    }
}
