/*
 * Shared helpers for the wallet screens. They build the repository from stored settings and
 * observe token refreshes, token errors and other screens' fragment results. They also add a
 * confirm-before-back callback and format amounts and dates. Every observer uses the fragment's
 * viewLifecycleOwner, so it must be set up after the view exists and stops when the view is
 * destroyed. Several functions forward to one implementation, so differently named calls behave
 * alike.
 */
package app.wallet.ui

import android.content.Context
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.garravio.sdk.wallet.BackConfirmDialog
import com.garravio.sdk.wallet.Currency
import com.garravio.sdk.wallet.R
import com.garravio.sdk.wallet.TokenErrorCode
import prefs.PreferenceStore
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object CoroutineUtils {
    /**
     * The one WalletRepo factory: domain, publishable key and locale come from the wallet's
     * settings (PreferenceStore).
     */
    fun provideRepo(context: Context): WalletRepo {
        val prefs = PreferenceStore(context).preferences
        // A missing setting becomes an empty string, so the client is built even before any domain
        // is stored.
        val domain = prefs.getString("garravio.domain", "") ?: ""
        val client = WalletApiClient(
            domain,
            prefs.getString("garravio.publishableKey", "") ?: "",
            prefs.getString("garravio.locale", "") ?: "",
        )
        // The same domain goes to both the client and the repository.
        return WalletRepo(client, domain)
    }

    /**
     * A refreshed access token from the screen's view model goes to updateToken; a token error
     * shows its dialog (WalletObserver2). Both stop with the fragment's view.
     */
    fun bindTokenUpdates(fragment: Fragment, viewModel: ResultHandlingViewModel, updateToken: (String) -> Unit) {
        // newToken values reach updateToken, while tokenError values go to an observer built
        // around the fragment.
        viewModel.newToken.observe(fragment.viewLifecycleOwner, WalletObserver2(updateToken))
        viewModel.tokenError.observe(fragment.viewLifecycleOwner, WalletObserver2(fragment))
    }

    fun collectToken(fragment: Fragment, viewModel: ResultHandlingViewModel, updateToken: (String) -> Unit) =
        bindTokenUpdates(fragment, viewModel, updateToken)

    fun refreshOnUserUpdate(fragment: Fragment, viewModel: ResultHandlingViewModel, updateToken: (String) -> Unit) =
        bindTokenUpdates(fragment, viewModel, updateToken)

    /** The outcome a stored-value screen posts under "stored.value.request" while the view exists. */
    fun observeRefresh(fragment: Fragment, onResult: (Boolean) -> Unit) =
        fragment.requireActivity().supportFragmentManager.setFragmentResultListener(
            "stored.value.request", fragment.viewLifecycleOwner,
        ) { _, bundle -> onResult(bundle.getBoolean("stored.value.is.success")) }

    /** A credit card was added (the add-card screen posts "credit.card.request") while the view exists. */
    fun observeSelection(fragment: Fragment, onAdded: () -> Unit) =
        fragment.requireActivity().supportFragmentManager.setFragmentResultListener(
            "credit.card.request", fragment.viewLifecycleOwner,
        ) { _, _ -> onAdded() }

    /** The home binds the results other screens post (a card added, a top-up's outcome); it reloads on resume anyway. */
    fun bindActions(fragment: Fragment, onAdded: () -> Unit) = observeSelection(fragment, onAdded)

    /**
     * Forwards to observeRefresh. The Boolean is false when the bundle lacks the success key,
     * because getBoolean defaults to false.
     */
    fun bindEvents(fragment: Fragment, onResult: (Boolean) -> Unit) = observeRefresh(fragment, onResult)

    /** Card management reloads its cards once the add-card page is left. */
    fun onRefresh(fragment: Fragment, onAdded: () -> Unit) = observeSelection(fragment, onAdded)

    /** The activity's token errors, for a screen's own handler. */
    fun observeCardErrors(fragment: Fragment, handler: Observer<in TokenErrorCode>) =
        ViewModelProvider(fragment.requireActivity())[WalletViewModel::class.java].cardErrors
            .observe(fragment.viewLifecycleOwner, handler)

    /**
     * Back on this screen asks first; leaving turns the callback off and goes back. The caller may
     * turn it off itself to let back through.
     */
    fun addBackCallback(fragment: Fragment): OnBackPressedCallback {
        // The callback is tied to the view's lifecycle and is removed when the view is destroyed.
        val activity = fragment.requireActivity()
        return activity.onBackPressedDispatcher.addCallback(fragment.viewLifecycleOwner) {
            // this is kept as callback because inside the dialog's lambdas this no longer means
            // the OnBackPressedCallback.
            val callback = this
            BackConfirmDialog().apply {
                setDescription(fragment.getString(R.string.back_confirm_desc))
                setPositiveButton(fragment.getString(R.string.back_confirm_leave)) {
                    // Disabling the callback first lets the back press dispatched again skip it
                    // and reach the next handler, instead of reopening the dialog.
                    callback.isEnabled = false
                    activity.onBackPressedDispatcher.onBackPressed()
                }
                // Staying does nothing, so the callback stays on for the next back press.
                setNegativeButton(fragment.getString(R.string.back_confirm_stay)) {}
            }.showBackDialog(activity)
        }
    }

    /**
     * An amount in the currency's minor unit, shown as its code and the grouped value, e.g.
     * "TWD 1,200" (a missing amount reads "TWD -" where callers show one).
     */
    @JvmStatic
    fun formatAmount(amount: Int, currency: Currency): String {
        // Starts from Locale.ROOT, so only the currency's own separators apply, not the device
        // locale's.
        val symbols = DecimalFormatSymbols(Locale.ROOT).apply {
            decimalSeparator = currency.decimalSeparator
            groupingSeparator = currency.groupSeparator
        }
        // With 2 fraction digits the pattern is #,##0.00. With 0 it is #,##0, with no decimal
        // part.
        val pattern = if (currency.fractionDigits > 0) "#,##0." + "0".repeat(currency.fractionDigits) else "#,##0"
        // The int is in minor units: 120000 with 2 fraction digits becomes 1200.00. With a comma
        // for grouping and a dot for decimals, it prints as the code followed by 1,200.00.
        val value = BigDecimal(amount).movePointLeft(currency.fractionDigits)
        return "${currency.code} ${DecimalFormat(pattern, symbols).format(value)}"
    }

    /**
     * Another name for formatAmount.
     */
    fun formatValue(amount: Int, currency: Currency) = formatAmount(amount, currency)

    /** A server time ("2026-01-31T09:30:00+08:00" or with "Z"); null when it does not parse. */
    @JvmStatic
    fun parseDate(value: String): Date? =
        runCatching { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.ROOT).parse(value) }.getOrNull()

    /** The index of the first default item, null when none is. */
    fun <T> indexOfDefault(items: List<T>, isDefault: (T) -> Boolean): Int? =
        items.indexOfFirst(isDefault).takeIf { it >= 0 }
}
