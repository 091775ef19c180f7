/*
 * Tests of how a web page routes URLs and of the strategies it can run. The WebView client of
 * WebViewWithControlsFragment offers a URL first to the UrlHandlerRegistry in HostServiceHolder,
 * then to another app for a non-web scheme, and otherwise opens a new in-app page. The
 * error-dialog, close-dialog, view-intent and external-URL strategies are each called directly
 * with an activity and a URL, the two middle arguments passed as null. @After clears the registry
 * so a handler cannot carry into the next test.
 */
package com.torlanix.web.webStrategy

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import com.torlanix.MainActivity
import com.torlanix.web.WebViewContentActivity
import com.torlanix.web.WebViewWithControlsFragment
import e3.UrlAction
import jm.UrlHandlerRegistry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import z2.HostServiceHolder

@RunWith(RobolectricTestRunner::class)
class UrlStrategiesTest {
    @After
    fun noRegistry() {
        HostServiceHolder.service = null
    }

    @Test
    fun aPageHandsItsUrlsToTheRegisteredHandlerElseAnotherAppElseAnInAppPage() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), WebViewContentActivity::class.java)
            .putExtra(WebViewWithControlsFragment.ARG_URL, "https://shop.test/")
        val activity = Robolectric.buildActivity(WebViewContentActivity::class.java, intent).setup().get()
        val web = activity.supportFragmentManager.fragments.single().view as WebView
        val client = shadowOf(web).webViewClient
        var ranOn: Activity? = null
        // The handler is registered after the page is set up. It returns an action only for URLs
        // ending in /cart, and null for the rest, so they fall through to the other routes.
        HostServiceHolder.service = UrlHandlerRegistry { if (it.endsWith("/cart")) UrlAction { a -> ranOn = a } else null }

        client.shouldOverrideUrlLoading(web, "https://shop.test/cart")
        // The action is expected to receive the activity hosting the page.
        assertSame(activity, ranOn)
        // A non-http scheme is expected to go out as ACTION_VIEW with that URI, for whatever app
        // handles it.
        client.shouldOverrideUrlLoading(web, "line://msg/text/hi")
        val external = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to Uri.parse("line://msg/text/hi"), external.action to external.data)
        // An https URL with no handler opens another WebViewContentActivity carrying the URL in
        // ARG_URL.
        client.shouldOverrideUrlLoading(web, "https://shop.test/news")
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewContentActivity::class.java.name, page.component!!.className)
        assertEquals("https://shop.test/news", page.getStringExtra(WebViewWithControlsFragment.ARG_URL))
    }

    @Test
    fun errorPageShowsTheLastDecodedErrMsgAndOkReturnsToMain() {
        val activity = Robolectric.buildActivity(WebViewContentActivity::class.java).setup().get()
        // errMsg appears twice. The dialog must show the last one, percent-decoded: Card%20expired
        // becomes "Card expired".
        WebErrorDialogStrategy().handle(activity, null, null, "https://shop.test/err?errMsg=x&errMsg=Card%20expired")
        // The dialog fragment is added through a transaction, so the looper must run before it can
        // be found by tag.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = (activity.supportFragmentManager.findFragmentByTag("com.torlanix.dialog.errorDialog") as DialogFragment).dialog as AlertDialog
        assertEquals("Card expired", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val main = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        // The flags are compared exactly: NEW_TASK together with CLEAR_TOP, and no others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP, main.flags)
    }

    @Test
    fun closeDialogOkFinishesViewIntentFinishesThenViewsAndExternalUrlIsViewed() {
        // Each case gets a new activity, because each strategy under test may finish its host.
        fun host() = Robolectric.buildActivity(WebViewContentActivity::class.java).setup().get()
        var activity = host()
        CloseDialogStrategy().handle(activity, null, null, "https://shop.test/close")
        // The close strategy shows a plain AlertDialog, not a DialogFragment, so it is found
        // through ShadowDialog.
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(true to "Something went wrong. This page will close.",
            alert.isShowing to alert.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The host stays open until OK is pressed.
        assertFalse(activity.isFinishing)
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)

        activity = host()
        ViewIntentStrategy().handle(activity, null, null, "market://details?id=shop")
        // The view-intent strategy finishes its host at once, with no dialog, and starts
        // ACTION_VIEW with NEW_TASK and CLEAR_TOP.
        assertTrue(activity.isFinishing)
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(listOf(Intent.ACTION_VIEW, Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP, "market://details?id=shop"),
            listOf(view.action, view.flags, view.dataString))

        activity = host()
        OpenExternalUrlStrategy().handle(activity, null, null, "https://www.example.org/terms")
        val external = shadowOf(activity).nextStartedActivity
        // An external URL gets a plain ACTION_VIEW; its flags and the host's finishing are not
        // checked.
        assertEquals(Intent.ACTION_VIEW to "https://www.example.org/terms", external.action to external.dataString)
    }
}
