/*
 * Provides coroutine scope helpers, a LiveData mapping helper, and a handler that sends a wallet
 * SDK result URL to a matching screen. The scope builders attach a Job so that cancelScope can
 * find one.
 */
package app.wallet

import android.content.Context
import android.net.Uri
import android.os.Bundle

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.map

import com.torlanix.base.router.args.MemberCardManagerActivityArgs
import com.torlanix.base.router.args.TradesHistoryWebFragmentArgs

import appstate.AppState

import java.util.concurrent.CancellationException

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

import navigation.ArgsRoutes

import routing.FragmentRoutes

/**
 * If the context already has a Job it is kept as it is. Otherwise a new Job is added.
 */
fun newScope(context: CoroutineContext): CoroutineScope =
    CoroutineScope(if (context[Job] != null) context else context + Job())

/**
 * Because of the SupervisorJob, a failing child does not cancel the scope or its sibling children.
 */
fun newMainScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

fun CoroutineScope.cancelScope(exception: CancellationException? = null) {
    // A scope without a Job, such as GlobalScope, makes this throw instead of doing nothing.
    val job = coroutineContext[Job]
        ?: throw IllegalStateException("Scope cannot be cancelled because it does not have a job: $this")
    job.cancel(exception)
}

fun checkRangeBounds(toIndex: Int, lastIndex: Int) {
    // Equality passes: toIndex 5 with lastIndex 5 is accepted, and 6 throws.
    if (toIndex > lastIndex) {
        throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($lastIndex).")
    }
}

/**
 * Returns once the body and all its children finish. A failing child cancels the rest and
 * rethrows.
 */
suspend fun <R> coroutineScope(body: suspend CoroutineScope.() -> R): R = kotlinx.coroutines.coroutineScope(body)

/**
 * A scope with no Job counts as active, since nothing can cancel it.
 */
val CoroutineScope.isScopeActive: Boolean get() = coroutineContext[Job]?.isActive ?: true

fun <T, R> LiveData<T>.mapLiveData(mapFunc: (value: T) -> R): LiveData<R> {
    return map(mapFunc)
}

/**
 * Opens the page named by the host of a wallet SDK result URL.
 */
fun Context.handleWalletRedirect(redirectUrl: String) {
    val uri = Uri.parse(redirectUrl)
    if (uri.scheme?.startsWith("wallet-sdk-result") != true) return
    // Hosts are matched ignoring case, and an unmatched host does nothing.
    when {
        uri.host.equals("Coupon", ignoreCase = true) -> {
            val deeplink = coupons.CouponRouter(this)
                .route(com.torlanix.base.router.args.coupon.CouponPageType.CollectedCouponList)
            deeplink.navigate(this, null)
        }

        uri.host.equals("ECarrier", ignoreCase = true) -> {
            // The receiver must be a FragmentActivity, or the cast throws ClassCastException.
            ecarrier.ECarrierLauncher().launch(this as FragmentActivity, null)
        }

        uri.host.equals("MemberCards", ignoreCase = true) -> {
            // The shop id is read from AppState when the redirect is handled.
            val deeplink = ArgsRoutes.withArgs(
                membercards.MemberCardRoutes.manager,
                MemberCardManagerActivityArgs(AppState.instance.getShopId())
            )
            deeplink.navigate(this, null)
        }

        uri.host.equals("TradesHistory", ignoreCase = true) -> {
            val args = TradesHistoryWebFragmentArgs(
                "wallet-history",
                com.torlanix.base.router.args.TradesHistorySubTab.All.value
            )
            val destination =
                "com.torlanix.base.router.args.TradesHistoryWebFragment"
            // The fragment receives tab "wallet-history" and the All sub-tab through these bundle
            // keys.
            val bundle = Bundle().apply {
                putString("tab", args.tab)
                putString("subTab", args.subTab)
            }
            FragmentRoutes.create(destination, bundle).navigate(this, null)
        }
    }
}
