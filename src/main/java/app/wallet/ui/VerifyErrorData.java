/*
 * Immutable pair of an ErrorAction and a VerifyErrorMessageType. equals, hashCode and toString are
 * all defined over both fields.
 */
package app.wallet.ui;

import com.garravio.sdk.wallet.ErrorAction;
import com.garravio.sdk.wallet.VerifyErrorMessageType;


public final class VerifyErrorData {
    public final ErrorAction errorDialogType;
    public final VerifyErrorMessageType errorMessageType;

    public String toString() {
        StringBuilder builder = new StringBuilder("VerifyErrorData(errorDialogType=");
        builder.append(this.errorDialogType);
        builder.append(", errorMessageType=");
        builder.append(this.errorMessageType);
        builder.append(')');
        return builder.toString();
    }

    /**
     * Either argument may be null; equals, hashCode and toString all accept null fields.
     */
    public VerifyErrorData(ErrorAction errorAction, VerifyErrorMessageType verifyErrorMessageType) {
        this.errorDialogType = errorAction;
        this.errorMessageType = verifyErrorMessageType;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VerifyErrorData)) {
            return false;
        }
        VerifyErrorData verifyErrorData = (VerifyErrorData) obj;
        // Both fields are compared with ==, so equality means the same instances or both null.
        if (this.errorDialogType != verifyErrorData.errorDialogType) {
            return false;
        }
        return this.errorMessageType == verifyErrorData.errorMessageType;
    }

    public int hashCode() {
        ErrorAction errorAction = this.errorDialogType;
        // A null field counts as 0. For example, both null hash to 0 * 31 + 0 = 0, and a null
        // message type leaves just the action's hash times 31.
        int hashCode = (errorAction == null ? 0 : errorAction.hashCode()) * 31;
        VerifyErrorMessageType verifyErrorMessageType = this.errorMessageType;
        return hashCode + (verifyErrorMessageType != null ? verifyErrorMessageType.hashCode() : 0);
    }
}
