// Example: the product page's host part for its rows (app.product.viewholder). Its list adapter is
// not part of this project; showRow does that adapter's work for one item (inflates the row, creates
// the holder, binds the item), and the example prints what each row shows.
// Start: mvn test -Dtest=ProductRowsExample
package app.product.viewholder

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import coil.Coil
import coil.ImageLoader
import com.garravio.sdk.wallet.R
import com.torlanix.data.model.salepagev2info.ExtraInfo
import com.torlanix.data.model.salepagev2info.PayProfileType
import com.torlanix.product.firstscreen.model.ProductApplicableActivityDetailModel
import config.AppSettings
import kotlinx.coroutines.Dispatchers
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import productactivity.ApplicableActivityItem
import productitem.*
import recycler.BindingViewHolder

/** The row for item, added to parent, with the item bound into it. */
fun showRow(parent: ViewGroup, item: Any, position: Int): BindingViewHolder {
    // Passing parent gives the inflated view LayoutParams of parent's type, but attachToRoot is
    // false, so the view joins the page only through the addView below.
    fun inflate(layout: Int) = LayoutInflater.from(parent.context).inflate(layout, parent, false)
    // The holder is chosen by the item's runtime type. The first four kinds get a bare View or
    // TextView built in code, and the rest inflate their layout. Any other item throws
    // IllegalArgumentException, so a new row kind needs its own branch here.
    val holder = when (item) {
        is HeightItem -> HeightViewHolder(View(parent.context))
        is SpacerItem -> SpacerHeightViewHolder(View(parent.context))
        is PlaceholderItem -> PlaceholderViewHolder(View(parent.context))
        is TextItem -> PlainTextViewHolder(TextView(parent.context))
        is PullUpItem -> PullUpViewHolder(inflate(R.layout.viewholder_product_please_pull_up))
        is OptionsBarItem -> ProductOptionsBarViewHolder(inflate(R.layout.viewholder_product_options_bar))
        is ApplicableActivityItem ->
            ProductApplicableActivityViewHolder(inflate(R.layout.viewholder_product_applicable_activity))
        is DeliveryItem -> ProductDeliveryViewHolder(inflate(R.layout.viewholder_product_delivery))
        else -> throw IllegalArgumentException("no row for $item")
    }
    // The row is attached before binding, so it already has its parent when the item is bound.
    parent.addView(holder.itemView)
    holder.bind(item, position)
    return holder
}

/** The rows' content in a product page, shown in an activity; Coil (the app-wide image loader) loads on the main thread. */
fun productPage(items: List<Any>): List<BindingViewHolder> {
    // setup() takes the activity through create, start and resume, so it has a window that content
    // can be set on.
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    // This replaces the app-wide Coil loader with one that dispatches on the main thread
    // immediately. Image loads then run when settleImages idles the main looper, not on background
    // threads.
    Coil.setImageLoader(ImageLoader.Builder(activity).dispatcher(Dispatchers.Main.immediate).build())
    // Rows stack vertically in one LinearLayout, in the order of items.
    val list = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
    activity.setContentView(list)
    // Each item's index in the list is the position it is bound with.
    return items.mapIndexed { position, item -> showRow(list, item, position) }
}

/** Lets the image loads end (they run on the main thread, see productPage); fails when one has not. */
fun settleImages(done: () -> Boolean) {
    // Runs every task queued on the main looper, image loads included.
    shadowOf(Looper.getMainLooper()).idle()
    // done is asked only after idling. If it still returns false, check throws
    // IllegalStateException with this message.
    check(done()) { "an image load has not ended" }
}

/** Whether a shown image in v has not arrived yet. */
fun loading(v: View): Boolean = v.visibility == View.VISIBLE &&
    (v is ImageView && v.drawable == null || v is ViewGroup && (0 until v.childCount).any { loading(v.getChildAt(it)) })

@RunWith(RobolectricTestRunner::class)
class ProductRowsExample {

    @Test
    fun showProductPage() {
        // The shared settings are filled in before productPage, which binds every row in one pass.
        AppSettings.instance.regionCode = "TW"
        AppSettings.instance.configProvider.config.features.isCustomWalletIconEnabled = true
        val gift = ProductApplicableActivityDetailModel().apply {
            // The gift activity has giftStock 0; the discount activity leaves giftStock at the
            // model's default.
            title = "Buy 2, get a <b>tote bag</b>"; tagText = "Gift"; giftStock = 0
            type = ProductApplicableActivityDetailModel.Type.Gift
        }
        val discount = ProductApplicableActivityDetailModel().apply {
            title = "10% off for members"; tagText = "Discount"; type = ProductApplicableActivityDetailModel.Type.Discount
        }
        // Seven pay profile types, each given an ExtraInfo with the same file URL.
        val pays = listOf("LinePay", "AliPayHK", "SevenEleven", "Wallet", "CreditCardOnce", "Family", "ATM")
            .map { PayProfileType(it, ExtraInfo("file:///no/such/wallet-icon.png")) }
        // The nine items reach every branch of showRow's when except the throwing one, in the
        // order they are shown.
        val rows = productPage(listOf(
            HeightItem().apply { height = 24 },
            TextItem().apply { text = "Linen shirt" },
            OptionsBarItem().apply { enabled = false },
            ApplicableActivityItem().apply { detail = gift },
            ApplicableActivityItem().apply { detail = discount; useWhiteBackground = true },
            DeliveryItem().apply { payProfileTypes = pays; freeShippingText = "Free shipping over <b>\$500</b>" },
            SpacerItem().apply { height = 8 },
            PlaceholderItem(),
            PullUpItem().apply { showPullUp = true },
        ))
        // Waits until no visible ImageView in any row is still without a drawable.
        settleImages { rows.none { loading(it.itemView) } }
        // Prints one line per row: the holder's class, the flattened description of its views,
        // then its background.
        rows.forEach { println("${it.javaClass.simpleName}: ${describe(it.itemView).trim()}${background(it.itemView)}") }
    }

    // Hidden views give nothing. Text views give their text and colour, and image views the
    // resource entry their drawable came from. Groups give their children's descriptions in order,
    // and other views give "blank" plus the height when the layout params fix one.
    private fun describe(v: View): String = when {
        v.visibility != View.VISIBLE -> ""
        v is TextView -> "\"${v.text}\" (${hex(v.currentTextColor)}) "
        // createdFromResId is the resource id Robolectric recorded when the drawable was loaded;
        // it is turned back into its entry name.
        v is ImageView -> "[" + (v.drawable?.let { v.resources.getResourceEntryName(shadowOf(it).createdFromResId) } ?: "no image") + "] "
        v is ViewGroup -> (0 until v.childCount).joinToString("") { describe(v.getChildAt(it)) }
        else -> "blank" + (if (v.layoutParams.height >= 0) ", ${v.layoutParams.height}px high " else " ")
    }

    // Drops the alpha byte and pads to six hex digits: 0xFF336699 prints as #336699, and
    // 0x0000000A as #00000A.
    private fun hex(color: Int) = "#%06X".format(color and 0xFFFFFF)

    // A view without a background adds nothing. A plain colour adds its hex, and any other
    // drawable adds the name of the resource it was made from.
    private fun background(v: View) = when (val b = v.background) {
        null -> ""
        is ColorDrawable -> ", on " + hex(b.color)
        else -> ", on " + v.resources.getResourceEntryName(shadowOf(b).createdFromResId)
    }
}
