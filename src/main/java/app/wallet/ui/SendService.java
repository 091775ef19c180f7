package app.wallet.ui;

import com.garravio.sdk.wallet.ErrorAction;

import kotlin.coroutines.Continuation;

/**
 * resend returns through the continuation, and getDialogType maps an error code to an ErrorAction.
 */
public interface SendService<Send extends BaseResponse> {
    ErrorAction getDialogType(String code);

    Object resend(String target, Continuation<? super OperationResult<? extends Send>> continuation);
}
