/*
 * Renders the SMS verification screen in Compose from state objects owned by the caller. The code
 * field writes through VerifyCodeFieldState.onValueChange, the error line follows its
 * errorMessageType, and the resend area follows NoReceiveSMSSectionState. The screen keeps no
 * state of its own; every user action goes back through callbacks carried in those states.
 */
package walletcore

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.wallet.ui.NoReceiveSMSSectionState
import app.wallet.ui.VerifyCodeFieldState
import app.wallet.ui.VerifyViewModel
import com.garravio.sdk.wallet.R
import com.garravio.sdk.wallet.VerifyErrorMessageType

/** The SMS code screen: where the code went, the code field, and the resend section. */
@Composable
fun VerifyScreen(
    primaryColor: Int,
    minorColor: Int,
    mobile: String,
    countryCode: Int,
    codeFieldState: VerifyCodeFieldState,
    noReceiveSmsSectionState: NoReceiveSMSSectionState,
) {
    val primary = Color(primaryColor)
    Column(Modifier.fillMaxSize().padding(24.dp)) {
        // Where no number is known (the server sends none), no bare country code either.
        val sentTo = if (mobile.isEmpty()) stringResource(R.string.verify_your_mobile) else "+$countryCode $mobile"
        Text(stringResource(R.string.verify_code_sent, sentTo), color = Color(0xFF333333))
        // An edit that would make the text longer than VerifyViewModel.CODE_LENGTH, or that
        // contains a non-digit, is dropped whole rather than trimmed. So pasting a too-long code
        // leaves the field as it was. An empty string passes, because all is true on an empty
        // string, so deleting still works.
        BasicTextField(
            value = codeFieldState.code,
            onValueChange = { if (it.length <= VerifyViewModel.CODE_LENGTH && it.all(Char::isDigit)) codeFieldState.onValueChange(it) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
            singleLine = true,
            modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp).border(1.dp, primary).padding(12.dp),
        )
        // The red message sits under the field and disappears once the state goes back to None.
        when (codeFieldState.errorMessageType) {
            VerifyErrorMessageType.CodeIncorrect -> Text(stringResource(R.string.verify_code_incorrect), color = Color(0xFFD32F2F))
            VerifyErrorMessageType.CodeInvalid -> Text(stringResource(R.string.verify_code_invalid), color = Color(0xFFD32F2F))
            VerifyErrorMessageType.None -> Unit
        }
        val sms = noReceiveSmsSectionState
        // The order of the branches decides the one item shown. Until the no-SMS link is tapped,
        // only that link appears. After the tap, restricted wins over a countdown. The resend
        // button appears only when restricted is false and the countdown is null or empty; an
        // empty string counts as finished.
        when {
            !sms.isNoReceiveSMSClicked ->
                Text(stringResource(R.string.verify_no_sms), color = primary, modifier = Modifier.clickable(onClick = sms.onNoReceiveSMSClick))
            sms.restricted -> Text(stringResource(R.string.verify_resend_restricted), color = Color(0xFFD32F2F))
            !sms.resendCountdown.isNullOrEmpty() -> Text(stringResource(R.string.verify_resend_in, sms.resendCountdown))
            else -> Button(onClick = sms.resendVerification, colors = ButtonDefaults.buttonColors(backgroundColor = primary)) {
                Text(stringResource(R.string.verify_resend), color = Color(minorColor))
            }
        }
    }
}
