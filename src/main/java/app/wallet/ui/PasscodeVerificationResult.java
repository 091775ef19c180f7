/*
 * Abstract outcome of a passcode check: its type, a message, and locked and verified flags.
 */
package app.wallet.ui;

import com.garravio.sdk.wallet.PasscodeType;

public abstract class PasscodeVerificationResult {
    public abstract PasscodeType getPasscodeType();

    public abstract String getMessage();

    public abstract boolean isLocked();

    public abstract boolean isVerified();
}
