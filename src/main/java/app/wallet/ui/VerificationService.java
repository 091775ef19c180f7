package app.wallet.ui;

import kotlin.coroutines.Continuation;

/**
 * resend and verify return through the continuation. Error codes map to dialog data and to a
 * status.
 */
public interface VerificationService<Resend extends BaseResponse, Verify extends BaseResponse> {
    VerifyErrorData getErrorData(String code);

    VerificationStatus getStatus(String code);

    Object resend(String target, Continuation<? super OperationResult<? extends Resend>> continuation);

    Object verify(String target, String code, Continuation<? super OperationResult<? extends Verify>> continuation);
}
