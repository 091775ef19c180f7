/*
 * Draws the confirm-to-pay page in Compose from state passed in by the caller, and reports the
 * user's choices through callbacks. The card and instalment pickers open as a CardSwitchSheet on
 * the hosting FragmentActivity's fragment manager. The sheet is given the selected position and
 * calls back with the picked one. Controls that need a FragmentActivity are left out when the
 * composition's context isn't one.
 */
package walletui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import app.wallet.ui.CardUiState
import app.wallet.ui.cardBrandLogo
import app.wallet.ui.CoroutineUtils
import app.wallet.ui.CreditCardSwitchData
import app.wallet.ui.CreditCardTransaction
import app.wallet.ui.EnabledState
import app.wallet.ui.PendingPaymentData
import app.wallet.ui.StoredValueSwitchData
import app.wallet.ui.TransactionPaymentMethod
import com.garravio.sdk.wallet.AddCardDialog
import com.garravio.sdk.wallet.AllowInstalmentInfo
import com.garravio.sdk.wallet.CardBrand
import com.garravio.sdk.wallet.CardSwitchSheet
import com.garravio.sdk.wallet.Currency
import com.garravio.sdk.wallet.PaymentType
import com.garravio.sdk.wallet.R

/**
 * The confirm-to-pay page: the pending payment's amount, the chosen payment method and instalment
 * plan (each switched in the card switch sheet), confirm and cancel. Without a payment only back.
 */
@Composable
fun ConfirmToPayContent(
    colors: CardUiState,
    payment: PendingPaymentData?,
    methods: TransactionPaymentMethod?,
    canConfirm: Boolean,
    onCardChange: (Int) -> Unit,
    onConfirm: () -> Unit,
    onBack: () -> Unit,
    onCancel: () -> Unit,
    onSwitch: (AllowInstalmentInfo) -> Unit,
) {
    val activity = LocalContext.current as? FragmentActivity
    val buttonColors = ButtonDefaults.buttonColors(backgroundColor = Color(colors.primaryColor), contentColor = Color(colors.minorColor))
    Column(Modifier.fillMaxSize().background(Color.White).verticalScroll(rememberScrollState()).padding(16.dp)) {
        if (payment == null) {
            TextButton(onClick = onBack) { Text(stringResource(R.string.confirm_to_pay_back)) }
            // return@Column ends only the Column's content lambda, so nothing after the back
            // button is composed while payment is null.
            return@Column
        }
        Text(payment.tradeId)
        Text(payment.formattedAmount, fontWeight = FontWeight.Bold)
        val list = methods?.methods.orEmpty()
        // index is -1 when no method is selected. getOrNull(-1) then gives null, so the card line
        // and the instalment section are both hidden, and the method sheet opens with -1 as its
        // selected position.
        val index = list.indexOfFirst { it.isSelected }
        val chosen = list.getOrNull(index) as? CreditCardTransaction
        chosen?.let { Text("${it.bank} ${it.cardNumber}") }
        // The title is read here, outside the click lambda, because stringResource is composable
        // and can't be called from onClick.
        val sheetTitle = stringResource(R.string.confirm_to_pay_method)
        if (list.isNotEmpty() && activity != null) {
            TextButton(onClick = {
                showSheet(activity, sheetTitle, index, list.map { (it as CreditCardTransaction).switchData() }, onCardChange)
            }) { Text(sheetTitle) }
        }
        // Null or empty instalments on the chosen card hide the whole plan section.
        val plans = chosen?.instalments.orEmpty()
        if (plans.isNotEmpty() && activity != null) {
            val planTitle = stringResource(R.string.confirm_to_pay_instalment)
            Text(chosen?.selectInstalment?.displayText ?: stringResource(R.string.confirm_to_pay_full))
            // Plans become always-enabled rows showing the plan text and the amount formatted in
            // its currency. indexOf gives -1 when no plan is chosen yet, and the picked position
            // is mapped back to its AllowInstalmentInfo for onSwitch.
            TextButton(onClick = {
                val items = plans.map { StoredValueSwitchData(it.displayText, CoroutineUtils.formatAmount(it.amount, Currency.companion.fromName(it.currency)), true) }
                showSheet(activity, planTitle, plans.indexOf(chosen?.selectInstalment), items) { onSwitch(plans[it]) }
            }) { Text(planTitle) }
        }
        // Comparing with == false keeps the button hidden while methods is null, so it shows only
        // once the methods are known and the flag is false.
        if (methods?.hasValidCreditCard == false && activity != null) {
            TextButton(onClick = { AddCardDialog().show(activity.supportFragmentManager, "add.credit.card") }) {
                Text(stringResource(R.string.confirm_to_pay_add_card))
            }
        }
        Button(onClick = onConfirm, enabled = canConfirm, colors = buttonColors, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.confirm_to_pay_confirm))
        }
        TextButton(onClick = onCancel, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.confirm_to_pay_cancel)) }
    }
}

/**
 * Creates a new sheet on each call, configures it with the title, the preselected position, the
 * rows and the pick callback, and shows it under the tag card.switch.
 */
private fun showSheet(activity: FragmentActivity, title: String, index: Int, items: List<EnabledState<*>>, onConfirm: (Int) -> Unit) =
    CardSwitchSheet().apply { configure(title, index, items, onConfirm) }.show(activity.supportFragmentManager, "card.switch")

/** A method as a row of the card switch sheet; an expired card can't be picked. */
private fun CreditCardTransaction.switchData(): EnabledState<*> = if (payType == PaymentType.StoredValue) {
    // A stored-value method gets a plain text row without a logo. Every other pay type is drawn as
    // a credit card with the logo looked up from its cardBrand name.
    StoredValueSwitchData(bank, cardNumber, isEnabled())
} else CreditCardSwitchData(
    iconSource = cardBrandLogo(CardBrand.companion.fromName(cardBrand)),
    title = bank,
    info = cardNumber,
    enabled = isEnabled(),
)
