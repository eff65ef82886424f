/*
 * Draws a full-screen overlay with a spinning icon and a label beside it, and blocks taps to
 * whatever lies beneath while shown. An infinite transition supplies an angle that the icon's
 * graphics layer reads, so the icon turns without its layout changing. Two equally weighted slots
 * share the leftover width around the fixed-size icon, which keeps the icon horizontally centred
 * whatever the label's length.
 */
package ui.component.fontbutton

import resources.R
import app.ui.theme.LocalAppColors
import app.ui.theme.LocalAppTypography
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearEasing
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 *
 * Composable function to create a full-screen Progress Bar with a rotating indicator and a label.
 * The screen consumes clicks while it is shown.
 *
 * @param modifier          Apply extra layout, style, or behavior to this element.
 * @param text              Label shown next to the indicator.
 * @param color             Color of the label.
 * @param background        Background color of the screen.
 * @param size              Width / height of the indicator.
 * @param textSize          Font size of the label.
 */
@Composable
fun FullScreenProgressBar(
    modifier: Modifier = Modifier,
    text: String = "",
    color: Color = LocalAppColors.current.progressText,
    background: Color = Color.Transparent,
    size: Dp = 32.dp,
    textSize: TextUnit = 16.sp

) {
    // Remembered so the same instance survives recompositions; paired below with a null indication
    // so taps show no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    val infiniteTransition = rememberInfiniteTransition()

    // Runs linearly from 0 to 360 degrees over 3500 ms and restarts, about 103 degrees per second;
    // the jump back to 0 is invisible because 360 and 0 give the same orientation.
    val infiniteAnimation by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(3500, easing = LinearEasing)
        ),
        label = "Progress animation"
    )

    // The clickable with an empty onClick makes the whole area consume taps, so nothing beneath
    // the overlay can be pressed.
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .fillMaxSize()
            .background(background)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = { }
            )
    ) {
        // This spacer and the Box below each take weight 1f and split the remaining width equally:
        // on a 360 dp screen with a 32 dp icon, each gets 164 dp.
        Spacer(
            modifier = Modifier.weight(1f)
        )

        Image(
            imageVector = ImageVector.vectorResource(
                id = R.drawable.ic_progress
            ),
            contentDescription = "Progress indicator",
            modifier = Modifier
                .size(size)
                .graphicsLayer { rotationZ = infiniteAnimation }
        )

        // Long labels wrap inside this half instead of pushing the icon off centre.
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier.weight(1f)
        ) {
            // The explicit color and fontSize override those of the typography style; with the
            // default empty text no label is visible.
            Text(
                modifier = Modifier.padding(horizontal = 4.dp),
                color = color,
                fontSize = textSize,
                text = text,
                style = LocalAppTypography.current.progressLabel,
                textAlign = TextAlign.Center
            )
        }
    }
}
