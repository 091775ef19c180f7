/*
 * Contract for a payment-method settings item; setEnabled returns a SettingsState rather than
 * void.
 */
package app.wallet.ui;

import com.garravio.sdk.wallet.PaymentType;

public interface SettingsState {
    PaymentType getPaymentMethod();

    String getTitle();

    boolean isEnabled();

    boolean isSelected();

    SettingsState setEnabled(boolean enabled);
}
