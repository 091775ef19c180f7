/*
 * Callback that turns a Transaction into a PayOfflineViewModel result state. It first formats the
 * finish time and the amount. On a Cancel, Fail or Success status it then cancels the pending job,
 * resets the page state and posts a new state to getPaymentResultData().
 */
package app.wallet.ui;

import com.garravio.sdk.wallet.Currency;
import com.garravio.sdk.wallet.PaymentStatus;
import com.garravio.sdk.wallet.PaymentType;
import com.garravio.sdk.wallet.Transaction;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The polled transaction of the shown pay code, as a Kotlin (Transaction) -> Unit: a paid or failed one ends the polling. */
public final class PayOfflineTransactionHandler implements Function1<Transaction, Unit> {
    public final PayOfflineViewModel viewModel;

    @Override
    public Unit invoke(Transaction result) {
        // Stays null when finishedAt is missing or when parseDate cannot read it.
        String formattedDate = null;
        String rawDate = result.getFinishedAt();
        if (rawDate != null) {
            Date date = CoroutineUtils.parseDate(rawDate);
            if (date != null) {
                // Locale.ROOT keeps the digits and separators the same on every device; the
                // pattern gives year/month/day with 24-hour time.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ROOT);
                formattedDate = simpleDateFormat.format(date);
            } else {
                formattedDate = null;
            }
        }
        // Computed before the status is checked, so it is formatted even when no state is posted.
        String amount = CoroutineUtils.formatAmount(result.getAmount(), Currency.companion.fromName(result.getCurrency()));
        PaymentStatus status = PaymentStatus.Companion.fromName(result.getStatus());
        // An unknown status name gives null, and statuses other than the three cases below match
        // no branch. In both situations cancelPendingJob is not called and no state is posted.
        if (status != null) {
            switch (status) {
                case Cancel:
                case Fail:
                    // Cancel and Fail share this branch, which ends in an IdleState built with a
                    // null argument.
                    this.viewModel.cancelPendingJob();
                    this.viewModel.resetPageState();
                    this.viewModel.getPaymentResultData().setValue(new PayOfflineState.IdleState(null));
                    break;
                case Success:
                    this.viewModel.cancelPendingJob();
                    this.viewModel.resetPageState();
                    PaymentType paymentType = PaymentType.companion.fromName(result.getPayType());
                    // An unknown or unmatched pay type name falls back to CreditCard.
                    if (paymentType == null) {
                        paymentType = PaymentType.CreditCard;
                    }
                    // The same formatted amount fills both of the first two arguments;
                    // formattedDate may be null.
                    this.viewModel.getPaymentResultData().setValue(new PayOfflineState.LoadedState(amount, amount, paymentType, result.getPayTypeDetails(), formattedDate, null));
                    break;
            }
        }

        return Unit.INSTANCE;
    }

    public PayOfflineTransactionHandler(PayOfflineViewModel payOfflineViewModel) {
        this.viewModel = payOfflineViewModel;
    }
}
