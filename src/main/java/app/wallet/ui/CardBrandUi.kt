/*
 * Shared Compose helpers for the wallet screens: a looping on/off blink animation spec, a
 * density-aware Dp to sp conversion, two mappings from a card brand to its artwork, and a click
 * modifier that shows no ripple. The two brand mappings differ in what they return: cardBrandLogo
 * returns a drawable id and uses icon_credit_card for a null brand, while cardBrandIcon returns a
 * Painter and uses creditcard_input for null or any unlisted brand. The animation spec and the
 * click modifier need no call order; the two composable helpers must be called during composition.
 */
package app.wallet.ui

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import com.garravio.sdk.wallet.CardBrand
import com.garravio.sdk.wallet.R

/**
 * Restarts the one-second keyframe cycle forever, so the value alternates between 1 and 0 with no
 * fade.
 */
internal val pulseSpec: AnimationSpec<Float> = infiniteRepeatable(
    animation = keyframes(PulseKeyframes)
)

// Blink: full value for the first half of each second, zero for the second half
internal object PulseKeyframes : (KeyframesSpec.KeyframesSpecConfig<Float>) -> Unit {
    override fun invoke(specConfig: KeyframesSpec.KeyframesSpecConfig<Float>) {
        specConfig.apply {
            durationMillis = 1_000
            // Holding 1f from 0 to 499 and 0f from 500 to 999 leaves only a 1 ms ramp at each
            // edge, which makes the switch look instant instead of a gradual fade.
            1f at 0
            1f at 499
            0f at 500
            0f at 999
        }
    }
}

/**
 * Reads LocalDensity, so this works only inside composition.
 */
@Composable
internal fun convertToSp(value: Dp): TextUnit = with(LocalDensity.current) {
    // toSp divides by the font scale, so 16.dp at a font scale of 1.5 gives about 10.67.sp, which
    // keeps the text the same physical size as the Dp value.
    value.toSp()
}

/** The logo drawable of a card brand, as the card switch sheet shows it; the generic card for none. */
internal fun cardBrandLogo(brand: CardBrand?): Int = when (brand) {
    CardBrand.UnionPay -> R.drawable.icon_unionpay
    CardBrand.Visa -> R.drawable.icon_visa
    CardBrand.JCB -> R.drawable.icon_jcb
    CardBrand.MasterCard -> R.drawable.icon_master
    null -> R.drawable.icon_credit_card
}

/**
 * The else branch catches null as well as any brand not listed above.
 */
@Composable
internal fun cardBrandIcon(brand: CardBrand?): Painter = when (brand) {
    CardBrand.JCB -> painterResource(R.drawable.icon_jcb)
    CardBrand.Visa -> painterResource(R.drawable.icon_visa)
    CardBrand.MasterCard -> painterResource(R.drawable.icon_master)
    CardBrand.UnionPay -> painterResource(R.drawable.icon_unionpay)
    else -> painterResource(R.drawable.creditcard_input)
}

/**
 * composed gives each modified element its own remembered interaction source.
 */
internal fun Modifier.clickableWithoutIndication(
    enabled: Boolean = true,
    onClick: () -> Unit
) = composed {
    // Remembered so recomposition reuses one source rather than creating a new one on every pass.
    val interactionSource = remember { MutableInteractionSource() }
    clickable(
        interactionSource = interactionSource,
        indication = null,
        enabled = enabled,
        onClick = onClick
    )
}
