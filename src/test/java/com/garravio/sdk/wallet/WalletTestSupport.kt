/*
 * Helpers for the wallet's Robolectric tests: start a WalletServerStub and write its address into
 * the wallet's stored settings, build the host's launch Intent through WalletLaunchContract, run
 * WalletActivity, then read what it shows. The server must be started and pointed at before
 * launch, or the wallet has no domain to call. The screen queries read the fragment manager, the
 * toolbar views or the Compose semantics tree, and each first idles the main looper so that posted
 * work has run. tap joins waitUntil, node and click: poll until the text shows, then press what
 * holds it.
 */
package com.garravio.sdk.wallet

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import app.wallet.ui.PasscodeRequest
import app.wallet.ui.WalletLaunchContract
import app.wallet.ui.WalletResult
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.WalletServerStub

/**
 * Shared by the wallet tests: the wallet server stand-in, WalletActivity started the way a host
 * starts it, and waiting for the wallet's network calls on the main looper.
 */
object WalletTestSupport {
    /** Starts the server stand-in and points the wallet's settings at it; stop() it after the test. */
    fun startServer(): WalletServerStub =
        WalletServerStub().also { it.start(); it.pointWalletAt(ApplicationProvider.getApplicationContext()) }

    /** The Intent the host's launcher sends for [request] (the SDK's WalletLaunchContract). */
    fun launchIntent(request: PasscodeRequest): Intent =
        WalletLaunchContract().createIntent(ApplicationProvider.getApplicationContext(), request)

    /** Creates, starts and shows WalletActivity for [intent]. */
    fun launch(intent: Intent): ActivityController<WalletActivity> =
        Robolectric.buildActivity(WalletActivity::class.java, intent).setup()

    /** Signs [token]'s user in on [landing] and waits until the wallet shows a screen (or finishes). */
    fun launch(token: String, landing: PasscodeType): WalletActivity =
        launch(launchIntent(PasscodeRequest(token, landing))).get().also { waitUntil { it.isFinishing || screen(it) != null } }

    /** Runs the main looper until [condition] holds; fails after [timeoutMs]. */
    fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        // The deadline uses the wall clock, so time spent waiting on the server's replies counts
        // toward the limit.
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // Idling before the check lets work that a reply posted to the main thread run first.
            // With the default 10 000 ms and 10 ms sleeps, the condition is tried about a thousand
            // times.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            // The check comes after the condition, so a condition met on the last pass still
            // returns rather than failing.
            check(System.currentTimeMillis() < end) { "condition not met within $timeoutMs ms" }
            // The sleep gives the stub's own threads time to answer before the next idle.
            Thread.sleep(10)
        }
    }

    /** The wallet screen shown in content_fragment. */
    fun screen(activity: WalletActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.content_fragment)

    /** The WalletResult the wallet finished with, as the host receives it. */
    fun result(activity: Activity): WalletResult? =
        shadowOf(activity).run { WalletLaunchContract().parseResult(resultCode, resultIntent) }

    /** The heading on a code screen's toolbar (SimpleToolBar's title, after its navigation icon). */
    fun title(fragment: VerifyFragment<*, *>): String =
        (fragment.requireView().findViewById<ViewGroup>(R.id.verify_toolbar).getChildAt(1) as TextView).text.toString()

    /** The node of [fragment]'s Compose part that shows [text], if it shows it. */
    fun node(fragment: Fragment, text: String): SemanticsNode? {
        // The idle lets pending composition finish, so the semantics tree matches what is on
        // screen.
        shadowOf(Looper.getMainLooper()).idle()
        // Depth-first search for the first ComposeView in the fragment's views. A fragment with no
        // view, or with no Compose part, gives null.
        fun compose(v: View?): ComposeView? =
            v as? ComposeView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { compose(g.getChildAt(it)) } }
        // The ComposeView's first child is expected to be the Compose root, which implements
        // ViewRootForTest. Anything else returns null, as if the text were not shown.
        val root = (compose(fragment.view)?.getChildAt(0) as? ViewRootForTest)?.semanticsOwner ?: return null
        // Pre-order search of the unmerged tree: a node matches when one of its Text values equals
        // text exactly, and the outermost match wins. Unmerged, so text inside a button is its own
        // node.
        fun find(n: SemanticsNode): SemanticsNode? =
            n.takeIf { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
                ?: n.children.firstNotNullOfOrNull(::find)
        return find(root.unmergedRootSemanticsNode)
    }

    /** Taps the node or the clickable it lies in, as a finger would: a disabled one does nothing. */
    fun click(node: SemanticsNode) {
        var n: SemanticsNode? = node
        // Climbs to the nearest node, itself included, that has OnClick, the way a touch inside a
        // clickable reaches it.
        while (n != null && SemanticsActions.OnClick !in n.config) n = n.parent
        // If no ancestor has OnClick, n is null here and the !! throws. A Disabled node is skipped
        // without error, like an unanswered tap.
        if (SemanticsProperties.Disabled !in n!!.config) n.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps what shows [text] in [fragment]'s Compose part, once it shows. */
    fun tap(fragment: Fragment, text: String) {
        var found: SemanticsNode? = null
        // waitUntil returns nothing, so the lambda saves the node from the pass that succeeded,
        // for the click below.
        waitUntil { node(fragment, text).also { found = it } != null }
        click(found!!)
    }
}
