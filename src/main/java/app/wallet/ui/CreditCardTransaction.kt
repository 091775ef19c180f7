/*
 * Presents one saved card as a SettingsState row, answering the interface's queries from its own
 * fields.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.AllowInstalmentInfo
import com.garravio.sdk.wallet.PaymentType

data class CreditCardTransaction(
  val uuid: String,
  val selected: Boolean,
  val payType: PaymentType,
  val isExpired: Boolean,
  val cardBrand: String,
  val bank: String,
  val cardNumber: String,
  val instalments: List<AllowInstalmentInfo>?,
  val coBrandName: String?,
  val selectInstalment: AllowInstalmentInfo?,
) : SettingsState {
  override fun getPaymentMethod(): PaymentType = payType

  override fun getTitle(): String = uuid

  /**
   * An expired card reports itself as disabled.
   */
  override fun isEnabled(): Boolean = !isExpired

  override fun isSelected(): Boolean = selected

  /**
   * Returns a copy with selected set to the argument; isExpired, which drives isEnabled, stays
   * unchanged.
   */
  override fun setEnabled(enabled: Boolean): SettingsState = copy(selected = enabled)
}
