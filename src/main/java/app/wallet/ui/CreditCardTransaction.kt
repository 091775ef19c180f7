package app.wallet.ui

import com.garravio.sdk.wallet.AllowInstalmentInfo
import com.garravio.sdk.wallet.PaymentType

data class CreditCardTransaction(
  val uuid: String,
  override val isSelected: Boolean,
  val payType: PaymentType,
  val isExpired: Boolean,
  val cardBrand: String,
  val bank: String,
  val cardNumber: String,
  val instalments: List<AllowInstalmentInfo>?,
  val coBrandName: String?,
  val selectInstalment: AllowInstalmentInfo?,
) : SettingsState {
  override val paymentMethod: PaymentType
    get() = payType
  override val title: String
    get() = uuid
  /**
   * An expired card always reports itself as disabled.
   */
  override val isEnabled: Boolean
    get() = !isExpired

  /**
   * Enabling sets isSelected; isEnabled stays derived from isExpired and is unchanged.
   */
  override fun setEnabled(enabled: Boolean): SettingsState = copy(isSelected = enabled)
}
