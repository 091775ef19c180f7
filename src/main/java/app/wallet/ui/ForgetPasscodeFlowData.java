/*
 * Immutable value that pairs a flag for coming from a restricted origin with an optional
 * PasscodeDestination. equals, hashCode and toString all cover both fields.
 */
package app.wallet.ui;

import com.garravio.sdk.wallet.PasscodeDestination;


public final class ForgetPasscodeFlowData {
    public final PasscodeDestination destinationWithCode;
    public final boolean isFromRestricted;

    /**
     * Defaults to not restricted and no destination, so destinationWithCode is null.
     */
    public ForgetPasscodeFlowData() {
        this(false, null);
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("ForgetPasscodeFlowData(isFromRestricted=");
        builder.append(this.isFromRestricted);
        builder.append(", destinationWithCode=");
        builder.append(this.destinationWithCode);
        builder.append(')');
        return builder.toString();
    }

    public ForgetPasscodeFlowData(boolean isFromRestricted, PasscodeDestination passcodeDestination) {
        this.isFromRestricted = isFromRestricted;
        this.destinationWithCode = passcodeDestination;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ForgetPasscodeFlowData)) {
            return false;
        }
        ForgetPasscodeFlowData forgetPasscodeFlowData = (ForgetPasscodeFlowData) obj;
        if (this.isFromRestricted != forgetPasscodeFlowData.isFromRestricted) {
            return false;
        }
        // Destinations are compared with == (identity), not equals(); two null destinations count
        // as equal.
        return this.destinationWithCode == forgetPasscodeFlowData.destinationWithCode;
    }

    /**
     * Worked example: restricted with a null destination gives 1 * 31 + 0 = 31, and unrestricted
     * with a null destination gives 0.
     */
    public int hashCode() {
        int flag = this.isFromRestricted ? 1 : 0;
        int i = flag * 31;
        PasscodeDestination passcodeDestination = this.destinationWithCode;
        return i + (passcodeDestination == null ? 0 : passcodeDestination.hashCode());
    }
}
