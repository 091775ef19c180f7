// Example (the README's start): the host app's part of opening the wallet. It starts the wallet
// server stand-in (stubs/WalletServerStub) and signs a user in on it with a stored-value card and a
// credit card; a host screen registers the SDK's launcher (WalletLaunchContract) and
// WalletManageLaunchAction launches WalletActivity with the user's multipass token and the Manage
// landing. It prints the visible texts of the screen the wallet reaches and, where the machine can
// draw (x86: Robolectric's NATIVE graphics), saves that screen as target/wallet-start.png.
// Start: mvn test -Dtest=WalletStart
package com.garravio.sdk.wallet

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import app.wallet.ui.PasscodeRequest
import app.wallet.ui.WalletLaunchContract
import app.wallet.ui.WalletLauncherHost
import app.wallet.ui.WalletManageLaunchAction
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Native graphics are turned on only for amd64 and x86_64 JVMs. Elsewhere the example still prints
 * texts but saves no image.
 */
private val canDraw = System.getProperty("os.arch") in setOf("amd64", "x86_64")

/** Robolectric, drawing real pixels where the machine has its native graphics (x86). */
class DrawingRunner(test: Class<*>) :
    RobolectricTestRunner(test.also { if (canDraw) System.setProperty("robolectric.graphicsMode", "NATIVE") })

/** A host app's screen that opens the wallet. */
class HostScreen : FragmentActivity(), WalletLauncherHost {
    // The launcher is registered in a property initializer, so it exists before the activity
    // starts, as registerForActivityResult requires. The wallet's result is only printed.
    override val launcher: ActivityResultLauncher<PasscodeRequest> =
        registerForActivityResult(WalletLaunchContract()) { println("wallet result: $it") }
}

/** The visible texts under view: text views and the texts of Compose content. */
fun visibleTexts(view: View): List<String> = when {
    // isShown is false when the view or any ancestor is not visible or not attached, so hidden
    // subtrees add nothing.
    !view.isShown -> emptyList()
    view is TextView -> listOf(view.text.toString())
    // A Compose root is measured and laid out first so its semantics tree is current. Then the
    // Text values of every node are read without merging.
    view is ViewRootForTest -> view.run { measureAndLayoutForTest(); semanticsOwner }.getAllSemanticsNodes(mergingEnabled = false)
        .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
    view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
    else -> emptyList()
}.filter { it.isNotBlank() }

/**
 * DrawingRunner sets the graphics mode before Robolectric starts.
 */
@RunWith(DrawingRunner::class)
class WalletStart {
    @Test
    fun start() {
        val server = WalletTestSupport.startServer()
        val user = server.addUser("demo-multipass-token", passcode = "123456")
        // The user gets a default stored-value card holding 1200 and a credit card that is also
        // marked default.
        server.addCard(user, "StoredValue", isDefault = true, data = mapOf("amount" to 1200))
        server.addCard(user, isDefault = true)

        val host = Robolectric.buildActivity(HostScreen::class.java).setup().get()
        // Invoking the action makes the host launch the wallet through its registered launcher.
        // The intent it started is then taken from the host and used to build WalletActivity.
        WalletManageLaunchAction(host, "demo-multipass-token", true, false)()
        val intent = shadowOf(host).nextStartedActivityForResult.intent
        val wallet = Robolectric.buildActivity(WalletActivity::class.java, intent).setup().get()
        // The screen is ready once its texts stop changing; the clock moves on so that frames are drawn.
        var texts = emptyList<String>()
        var same = 0
        var steps = 0
        // The screen counts as settled after five checks in a row with the same texts and a screen
        // present. Any change, or no screen, resets the count to 0.
        while (same < 5) {
            // At most 200 steps of 100 ms of looper time, so 20 s of simulated time, before
            // failing.
            check(++steps <= 200) { "the wallet screen did not settle within 200 steps of 100 ms; texts: $texts" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // The real sleep gives work on other threads time to post back to the main looper.
            Thread.sleep(50)
            val now = visibleTexts(wallet.window.decorView)
            same = if (now == texts && WalletTestSupport.screen(wallet) != null) same + 1 else 0
            texts = now
        }
        println("Wallet screen: ${WalletTestSupport.screen(wallet)?.javaClass?.simpleName}")
        texts.forEach { println("  $it") }
        if (canDraw) {
            val decor = wallet.window.decorView
            // The bitmap takes the decor view's laid-out size.
            val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
            decor.draw(Canvas(bitmap))
            // PNG is lossless, so the quality argument of 100 has no effect.
            File("target/wallet-start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Saved target/wallet-start.png")
        }
        server.stop()
    }
}
