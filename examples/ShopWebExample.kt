// Example (not a test): does the host app's part for the shop's web pieces and prints what the
// screen shows. Sets the shop's domain, host and id, installs a UrlHandlerRegistry in
// HostServiceHolder, opens each member-zone page in WebViewContentActivity and the shop-information
// screen, then runs each URL strategy's handle(). Start: mvn test -Dtest=ShopWebExample
package examples

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import appstate.AppState
import c6.WebUrlProvider
import com.torlanix.product.productplus.TorlanixWebActivity
import com.torlanix.web.*
import com.torlanix.web.webStrategy.*
import e3.UrlAction
import jm.UrlHandlerRegistry
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import z2.HostServiceHolder

@RunWith(RobolectricTestRunner::class)
class ShopWebExample {
    /**
     * The application context, used only to build the intents.
     */
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    /**
     * Runs all work posted to Robolectric's main looper, such as dialog clicks and fragment
     * transactions, which otherwise waits in the queue.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Takes the next activity started from activity. It reports that intent's action, or its short
     * class name when there is no action, then its data URL, or the ARG_URL extra when there is no
     * data. It returns null when nothing was started.
     */
    private fun started(activity: FragmentActivity) = shadowOf(activity).nextStartedActivity
        ?.let { "${it.action ?: it.component?.shortClassName} ${it.dataString ?: it.getStringExtra(WebViewWithControlsFragment.ARG_URL) ?: ""}" }

    /**
     * Prints the dialog's title from the appcompat title view, its message and its positive
     * button's text; a missing title prints as empty brackets.
     */
    private fun show(dialog: AlertDialog) = println("  dialog: [${dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text ?: ""}] " +
        "${dialog.findViewById<TextView>(android.R.id.message)?.text} [${dialog.getButton(DialogInterface.BUTTON_POSITIVE).text}]")

    @Test
    fun run() {
        // The shop's domain, host and id are set on shared singletons before any page opens.
        WebUrlProvider.shop.domain = "shop.example"
        WebUrlProvider.shop.shopHost = "myshop.example"
        AppState.instance.setShopId(12)
        // The host handler answers only URLs ending in /cart, with an action that prints the
        // activity it runs on. For every other URL it returns null.
        HostServiceHolder.service = UrlHandlerRegistry { url ->
            if (url.endsWith("/cart")) UrlAction { println("  host's cart handler runs on ${it.javaClass.simpleName}") } else null
        }

        println("== Member-zone pages (WebViewContentActivity)")
        // Each page's fragment is named by its class name in the intent. Every page gets the same
        // URL, tradeId and back-button extras.
        for (page in listOf(MemberRightFragment::class, MyInvoiceBooksFragment::class, MyInvoiceDetailV2Fragment::class,
                MyLocationBooksFragment::class, MyTradesOrderDetailFragment::class, PrivacyFragment::class,
                RegularOrderFragment::class, ShopServiceIntroFragment::class, ShoppingGuideFragment::class)) {
            val intent = Intent(context, WebViewContentActivity::class.java)
                .putExtra(WebViewContentActivity.EXTRA_FRAGMENT, page.java.name)
                .putExtra(WebViewWithControlsFragment.ARG_URL, "https://shop.example/MyAccount/InvoiceDetail?id=3")
                .putExtra("tradeId", "https://shop.example/TradesOrder/Detail/TG0001")
                .putExtra("com.torlanix.extra.is.need.show.back", true)
            // Only the member-rights page also gets inline HTML.
            if (page == MemberRightFragment::class) intent.putExtra(WebViewWithControlsFragment.ARG_HTML, "<h1>Gold member</h1>")
            val activity = Robolectric.buildActivity(WebViewContentActivity::class.java, intent).setup().get()
            // The activity must hold exactly one fragment whose root view is the WebView; single()
            // throws otherwise.
            val web = shadowOf(activity.supportFragmentManager.fragments.single().view as WebView)
            // The back arrow counts as shown when DISPLAY_HOME_AS_UP is set in the action bar's
            // display options.
            val back = activity.supportActionBar!!.displayOptions and androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP != 0
            // A page shows the URL it loaded last. If it loaded HTML instead, that data is shown
            // with its line breaks flattened to spaces.
            println("${page.simpleName}: title '${activity.title}', back ${if (back) "shown" else "hidden"}, page " +
                (web.lastLoadedUrl ?: web.lastLoadDataWithBaseURL?.data?.replace("\n", " ")))
            if (page == ShoppingGuideFragment::class) {
                println("  the page opens https://shop.example/cart, line://msg/text/hi, https://shop.example/news:")
                // Each URL goes through the page's WebViewClient as a navigation would, and any
                // activity this starts is printed. The /cart URL is the one the host's handler
                // answers.
                for (url in listOf("https://shop.example/cart", "line://msg/text/hi", "https://shop.example/news")) {
                    web.webViewClient.shouldOverrideUrlLoading(activity.supportFragmentManager.fragments.single().view as WebView, url)
                    started(activity)?.let { println("  started: $it") }
                }
            }
        }

        println("== Shop information screen")
        // The shop-information screen gets its page URL through EXTRA_URL.
        val info = Robolectric.buildActivity(ShopInformationWebActivity::class.java, Intent(context, ShopInformationWebActivity::class.java)
            .putExtra(TorlanixWebActivity.EXTRA_URL, "https://myshop.example/V2/ShopInfo")).setup().get()
        // Its WebView is taken to be the first child of the content frame.
        println("title '${info.title}', page ${shadowOf(info.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as WebView).lastLoadedUrl}")

        println("== URL strategies, each by its handle()")
        // Each strategy gets a new host activity, so one strategy's finish or started intent never
        // shows up under the next.
        fun host() = Robolectric.buildActivity(WebViewContentActivity::class.java).setup().get()
        var activity = host()
        println("CloseDialogStrategy:")
        CloseDialogStrategy().handle(activity, null, null, "https://shop.example/close")
        // The dialog the strategy showed is the latest one Robolectric recorded.
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        show(alert)
        // The click's effects are posted to the main looper, so idle runs them before isFinishing
        // is read.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle()
        println("  OK -> activity finishing: ${activity.isFinishing}")

        println("OpenExternalUrlStrategy:")
        activity = host()
        OpenExternalUrlStrategy().handle(activity, null, null, "https://www.example.org/terms")
        println("  started: ${started(activity)}")

        println("ViewIntentStrategy:")
        activity = host()
        ViewIntentStrategy().handle(activity, null, null, "market://details?id=org.example.app")
        println("  activity finishing: ${activity.isFinishing}; started: ${started(activity)}")

        println("WebErrorDialogStrategy:")
        activity = host()
        WebErrorDialogStrategy().handle(activity, null, null, "https://shop.example/Pay/Fail?errMsg=Card%20expired")
        // The error dialog is a DialogFragment, which exists only once its transaction has run.
        // That is why idle comes before the lookup by tag.
        idle()
        val error = (activity.supportFragmentManager.findFragmentByTag("com.torlanix.dialog.errorDialog") as DialogFragment).dialog as AlertDialog
        show(error)
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle()
        println("  OK -> started: ${started(activity)}")
        // Clears the shared host service so this registry does not reach later runs.
        HostServiceHolder.service = null
    }
}
