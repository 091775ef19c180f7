package app.wallet.ui;

import com.garravio.sdk.wallet.Currency;
import com.garravio.sdk.wallet.PaymentStatus;
import com.garravio.sdk.wallet.PaymentType;
import com.garravio.sdk.wallet.Transaction;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.garravio.sdk.wallet.payoffline.PayOfflineViewModel$getTransaction$5", f = "PayOfflineViewModel.kt", l = {}, m = "invokeSuspend")
public final class PayOfflineTransactionHandler extends SuspendLambda implements Function2<Transaction, Continuation<? super Unit>, Object> {
    public final PayOfflineViewModel viewModel;
    public Object transactionResult;

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // transactionResult is set by invoke or create before this runs, and it is cast without a
        // null check.
        Transaction result = (Transaction) transactionResult;
        String formattedDate = null;
        String rawDate = result.dateTime;
        // A missing or unparseable date leaves formattedDate null instead of failing the update.
        if (rawDate != null) {
            Date date = CoroutineUtils.parseDate(rawDate);
            if (date != null) {
                // Locale.ROOT keeps the digits and separators the same on every device: a
                // four-digit year and a 24-hour clock.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ROOT);
                formattedDate = simpleDateFormat.format(date);
            } else {
                formattedDate = null;
            }
        }
        String amount = CoroutineUtils.formatAmount(result.amount, Currency.companion.fromName(result.currency));
        // An unrecognised status code gives null, so the switch is skipped and the page state
        // stays as it is.
        PaymentStatus status = PaymentStatus.Companion.fromName(result.status);
        if (status != null) {
            switch (status) {
                case Cancel:
                case Fail:
                    // The pending job is cancelled and the page reset before any state is
                    // published, on both the failure and the success path.
                    PayOfflineViewModel.cancelPendingJob(this.viewModel);
                    this.viewModel.resetPageState();
                    this.viewModel.paymentResultData.setValue(new PayOfflineState.IdleState(null));
                    break;
                case Success:
                    PayOfflineViewModel.cancelPendingJob(this.viewModel);
                    this.viewModel.resetPageState();
                    PaymentType paymentType = PaymentType.companion.fromName(result.paymentType);
                    if (paymentType == null) {
                        // An unknown payment type falls back to CreditCard, so LoadedState always
                        // gets a non-null type.
                        paymentType = PaymentType.CreditCard;
                    }
                    // The same formatted amount fills both of the first two arguments.
                    this.viewModel.paymentResultData.setValue(new PayOfflineState.LoadedState(amount, amount, paymentType, result.paymentInfo, formattedDate, null));
                    break;
            }
        }

        return Unit.INSTANCE;
    }

    public PayOfflineTransactionHandler(PayOfflineViewModel payOfflineViewModel, Continuation<? super PayOfflineTransactionHandler> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = payOfflineViewModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Transaction transaction, Continuation<? super Unit> continuation) {
        // Each call builds a fresh handler, so transactions never share one transactionResult.
        PayOfflineTransactionHandler payOfflineTransactionHandler = new PayOfflineTransactionHandler(this.viewModel, (Continuation) continuation);
        payOfflineTransactionHandler.transactionResult = transaction;
        return payOfflineTransactionHandler.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        PayOfflineTransactionHandler payOfflineTransactionHandler = new PayOfflineTransactionHandler(this.viewModel, (Continuation) continuation);
        payOfflineTransactionHandler.transactionResult = obj;
        return (Continuation<Unit>) (Continuation) payOfflineTransactionHandler;
    }
}
