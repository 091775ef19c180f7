/*
 * Robolectric tests of WebViewContentActivity, which shows the page class named in EXTRA_FRAGMENT
 * as a single WebView fragment under that page's title. The tests check the URL each page builds
 * from WebUrlProvider's domain or host and AppState's shop id, MemberRight's HTML, and when the
 * back arrow shows. The @Before values (shop.test, host.test, shop id 7) are the ones the expected
 * URLs contain. ShopInformationWebActivity is checked separately, being a TorlanixWebActivity
 * given EXTRA_URL.
 */
package com.torlanix.web

import android.content.Intent
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.ActionBar
import androidx.test.core.app.ApplicationProvider
import appstate.AppState
import c6.WebUrlProvider
import com.torlanix.product.productplus.TorlanixWebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebPagesTest {
    @Before
    fun shop() {
        WebUrlProvider.shop.domain = "shop.test"
        WebUrlProvider.shop.shopHost = "host.test"
        AppState.instance.setShopId(7)
    }

    @Test
    fun eachMemberPageLoadsUnderItsTitleAndPrivacyAndShowBackMemberRightHideBack() {
        // Each row gives the page class, the expected title and the expected URL. A null URL means
        // the page loads ARG_HTML instead. The invoice-detail and order-detail URLs are the
        // ARG_URL and tradeId extras that open passes, unchanged.
        val pages = listOf(
            Triple(MyInvoiceBooksFragment::class.java, "Invoice books", "https://shop.test/MyAccount/InvoiceList?&shopId=7"),
            Triple(MyInvoiceDetailV2Fragment::class.java, "Invoice detail", "https://shop.test/invoice/9"),
            Triple(MyLocationBooksFragment::class.java, "Address book", "https://shop.test/MyAccount/LocationBook?shopId=7"),
            Triple(MyTradesOrderDetailFragment::class.java, "Order detail", "https://shop.test/trade/5"),
            Triple(PrivacyFragment::class.java, "Privacy policy", "https://shop.test/MyAccount/AppPrivacy?shopId=7"),
            Triple(RegularOrderFragment::class.java, "Regular orders", "https://shop.test/MyAccount/RegularOrder?shopId=7"),
            Triple(ShopServiceIntroFragment::class.java, "About the shop", "https://host.test/V2/ShopInfo/ServiceIntro?isActivityWebview=1"),
            Triple(ShoppingGuideFragment::class.java, "Shopping guide", "https://host.test/V2/ShopInfo/ShoppingGuide"),
            Triple(MemberRightFragment::class.java, "Member rights", null))
        for ((page, title, url) in pages) {
            // HTML is passed only for the page with no URL. Every page is opened with the
            // show-back flag.
            val activity = open(page, url == null, true)
            val view = activity.supportFragmentManager.fragments.single().view as WebView
            val web = shadowOf(view)
            assertEquals(title, activity.title)
            if (url != null) assertEquals(url, web.lastLoadedUrl) else {
                val data = web.lastLoadDataWithBaseURL.data
                // The HTML is expected to be loaded with a viewport meta tag put in front and a
                // newline before the given body.
                assertTrue(data, data.startsWith("<meta name=\"viewport\"") && data.endsWith("\n<p>Gold members</p>"))
            }
            // The back arrow should show for every page except PrivacyFragment and
            // MemberRightFragment, even though the flag is set. The page's simple name is the
            // assertion message, so a failure names the row.
            assertEquals(page.simpleName, page != PrivacyFragment::class.java && page != MemberRightFragment::class.java, back(activity))
            if (page == MyLocationBooksFragment::class.java)
                // The address book's WebView is expected to be 150 dp tall in pixels; at density
                // 1.0 that is 150, at density 2.0 it is 300.
                assertEquals((150 * activity.resources.displayMetrics.density).toInt(), view.layoutParams.height)
        }
        // Without the flag, MemberRight shows the back arrow: the reverse of what it does with the
        // flag.
        assertTrue("MemberRight without the show-back flag", back(open(MemberRightFragment::class.java, true, false)))
    }

    /**
     * Every page gets the same extras and reads only the one it needs. ARG_HTML is put as null
     * when html is false.
     */
    private fun open(page: Class<*>, html: Boolean, showBack: Boolean): WebViewContentActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), WebViewContentActivity::class.java)
            .putExtra(WebViewContentActivity.EXTRA_FRAGMENT, page.name)
            .putExtra(WebViewWithControlsFragment.ARG_URL, "https://shop.test/invoice/9")
            .putExtra(WebViewWithControlsFragment.ARG_HTML, if (html) "<p>Gold members</p>" else null)
            .putExtra("tradeId", "https://shop.test/trade/5")
        if (showBack) intent.putExtra("com.torlanix.extra.is.need.show.back", true)
        return Robolectric.buildActivity(WebViewContentActivity::class.java, intent).setup().get()
    }

    /**
     * True when DISPLAY_HOME_AS_UP, the up arrow, is among the action bar's display options.
     */
    private fun back(activity: WebViewContentActivity) =
        activity.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0

    @Test
    fun shopInformationScreenLoadsItsPageUnderItsTitle() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), ShopInformationWebActivity::class.java)
            .putExtra(TorlanixWebActivity.EXTRA_URL, WebUrlProvider.getShoppingGuideUrl())
        val activity = Robolectric.buildActivity(ShopInformationWebActivity::class.java, intent).setup().get()
        assertEquals("Shop information", activity.title)
        // Here the WebView is expected directly as the first child of the content frame, not
        // inside a fragment.
        assertEquals("https://host.test/V2/ShopInfo/ShoppingGuide", shadowOf(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView).lastLoadedUrl)
    }
}
