/*
 * Renders PayOfflinePageState as one scrolling column. Apart from the scroll position it keeps no
 * state, and every tap goes out through the lambdas passed in or the ones stored in the page
 * state. Colors come from navigationEvent, and the QR image is pageState.payImage, or qrCode when
 * that is null. The card switch opens CardSwitchSheet on the hosting FragmentActivity, and the
 * sheet reports the picked index back through creditCard.onSelect.
 */
package app.wallet.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import com.garravio.sdk.wallet.CardBrand
import com.garravio.sdk.wallet.CardSwitchSheet
import com.garravio.sdk.wallet.PaymentType
import com.garravio.sdk.wallet.R
import com.garravio.sdk.wallet.WalletResultTarget

/**
 * The in-store pay page: the pay type, the pay code with its countdown ("new code" once it has
 * expired), then the stored-value cards (tap one to pay with it) or the credit card (switch,
 * instalments, add), and the coupon, e-invoice carrier and wallet entries.
 */
@Composable
fun PayOfflineScreen(
    navigationEvent: CardUiState,
    pageState: PayOfflinePageState?,
    errorMessage: String,
    qrCode: ImageBitmap?,
    cancelAction: () -> Unit,
    manageAction: () -> Unit,
    retryAction: () -> Unit,
    onTypeSelect: (PaymentType) -> Unit = IgnoreWalletEvent,
    onRedirect: (WalletResultTarget) -> Unit = IgnoreWalletItem,
) {
    // With no page state nothing is drawn, not even the type buttons.
    if (pageState == null) return
    // This is null when the composition's context is not a FragmentActivity, which hides the
    // switch-card button below.
    val activity = LocalContext.current as? FragmentActivity
    // The primary color fills the buttons and the minor color is their text.
    val buttonColors = ButtonDefaults.buttonColors(backgroundColor = Color(navigationEvent.primaryColor), contentColor = Color(navigationEvent.minorColor))
    Column(Modifier.fillMaxSize().background(Color.White).verticalScroll(rememberScrollState()).padding(16.dp)) {
        Row {
            // There is one button per PaymentType, and the button for the current type is
            // disabled. CreditCard shows the credit-card label, and every other type shows the
            // stored-value label.
            PaymentType.values().forEach { type ->
                TextButton(onClick = { onTypeSelect(type) }, enabled = pageState.type != type) {
                    Text(stringResource(if (type == PaymentType.CreditCard) R.string.credit_card else R.string.stored_value_amount))
                }
            }
        }
        (pageState.payImage ?: qrCode)?.let { Image(it, contentDescription = pageState.payCode, modifier = Modifier.size(240.dp)) }
        pageState.payCode?.let { Text(it) }
        pageState.countdown?.let { Text(it) }
        // This flag is set by the countdown's onFinish, so the retry and stop buttons appear only
        // after the code has expired.
        if (pageState.canRegeneratePayCode) {
            Row {
                Button(onClick = retryAction, colors = buttonColors) { Text(stringResource(R.string.pay_offline_new_code)) }
                TextButton(onClick = cancelAction) { Text(stringResource(R.string.pay_offline_stop)) }
            }
        }
        // An empty message draws nothing, so callers pass "" rather than null to show no error.
        if (errorMessage.isNotEmpty()) Text(errorMessage, color = Color(navigationEvent.bodyColor))
        when (pageState.type) {
            PaymentType.StoredValue -> pageState.storedValue?.let { storedValue ->
                LazyRow(state = storedValue.listState) {
                    // A null card list shows an empty row.
                    itemsIndexed(storedValue.cards.orEmpty()) { index, card ->
                        Column(Modifier.clickable(onClick = SelectIndexAction(storedValue, index)).padding(8.dp)) {
                            // Only the card at currentCardIndex is bold. With a null index, none
                            // is.
                            Text(card.cardNumber, fontWeight = if (index == storedValue.currentCardIndex) FontWeight.Bold else FontWeight.Normal)
                            Text(CoroutineUtils.formatAmount(card.amount, card.currency))
                            // The top-up button passes its own card to onEntryClick, so it works
                            // independently of the row's select action.
                            TextButton(onClick = { storedValue.onEntryClick(card) }) { Text(stringResource(R.string.pay_offline_top_up)) }
                        }
                    }
                }
            }
            PaymentType.CreditCard -> pageState.creditCard?.let { creditCard ->
                val cards = creditCard.cards.orEmpty()
                // A null or out-of-range index gives no card. For example, index 3 with two cards
                // yields null, so neither the card line nor the instalment button is drawn.
                val card = creditCard.currentCardIndex?.let { cards.getOrNull(it) }
                card?.let { Text("${it.bank} ${it.secondHalf}") }
                // The switch needs at least one card and a FragmentActivity to host the sheet.
                if (cards.isNotEmpty() && activity != null) {
                    val title = stringResource(R.string.pay_offline_switch_card)
                    TextButton(onClick = {
                        CardSwitchSheet().apply {
                            // The sheet opens on the current index, or 0 when none is chosen, and
                            // hands the picked index to onSelect.
                            configure(title, creditCard.currentCardIndex ?: 0, cards.map { it.switchData() }, creditCard.onSelect)
                        }.show(activity.supportFragmentManager, "card.switch")
                    }) { Text(title) }
                }
                // Only an explicit true shows the instalment button. A missing card counts as
                // false.
                if (card?.hasInstalmentEntry == true) {
                    TextButton(onClick = { creditCard.onInstalmentClick(card.uuid) }) { Text(stringResource(R.string.pay_offline_instalment)) }
                }
                // The add-card button is always shown on the credit-card page, whether or not
                // cards exist.
                TextButton(onClick = creditCard.onAddCreditCard) { Text(stringResource(R.string.pay_offline_add_credit_card)) }
            }
        }
        Row {
            // The coupon and carrier actions wrap onRedirect, so both entries report through the
            // same callback.
            TextButton(onClick = CouponSelectAction(onRedirect)) { Text(stringResource(R.string.pay_offline_coupon)) }
            TextButton(onClick = CarrierSelectAction(onRedirect)) { Text(stringResource(R.string.pay_offline_carrier)) }
            TextButton(onClick = manageAction) { Text(stringResource(R.string.pay_offline_manage_entry)) }
        }
    }
}

/** A credit card as a row of the card switch sheet; an expired card can't be picked. */
private fun CreditCardCode.switchData() = CreditCardSwitchData(
    iconSource = cardBrandLogo(cardType),
    title = bank,
    info = secondHalf,
    enabled = !isExpired,
)
