/*
 * Builds styled single-line text buttons with Compose. Each public variant takes typography,
 * shape, padding, minimum height and a CleanupButtonColors set from the Cleanup theme locals, then
 * delegates to the internal CleanupButton. CleanupButton animates the background and text toward
 * the enabled or disabled colors and draws a clickable Row with a custom indication. Only the
 * small variant takes its colors from the caller. The lowercase functions at the end pass their
 * arguments unchanged to the matching Cleanup-prefixed variants.
 */
package team.vk.cloud.cleanup.impl.components

import app.cleanup.typography.LocalCleanupColors
import app.cleanup.typography.LocalCleanupShapes
import app.cleanup.typography.LocalCleanupTypography
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Translucent white overlays used by the focus button; the pressed one is more opaque than the
 * focused one, and both rely on a darker surface behind the button to be visible.
 */
private val focusBackground: Color = Color.White.copy(alpha = 0.2f)
private val pressedBackground: Color = Color.White.copy(alpha = 0.3f)

@Composable
public fun CleanupFocusTextButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // enabled is fixed to true, so the disabled colors in this set are never shown and the button
    // always accepts clicks.
    CleanupButton(
        text = text,
        textStyle = LocalCleanupTypography.current.body1Medium,
        shape = LocalCleanupShapes.current.medium,
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 10.dp),
        minHeight = 44.dp,
        colors = CleanupButtonColors(
            focusBackground,
            pressedBackground,
            pressedBackground,
            focusBackground,
            Color.White,
            Color.White,
        ),
        enabled = true,
        onClick = onClick,
        modifier = modifier,
    )
}

@Composable
public fun CleanupLargeTextButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // Reads the theme palette once, so the primary, pressed, disabled and onPrimary shades below
    // all come from the same color set.
    val colors = LocalCleanupColors.current
    CleanupButton(
        text = text,
        textStyle = LocalCleanupTypography.current.body2Medium,
        shape = LocalCleanupShapes.current.medium,
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 10.dp),
        minHeight = 44.dp,
        colors = CleanupButtonColors(
            colors.primary,
            colors.primaryDisabled,
            colors.primaryPressed,
            colors.primary.copy(alpha = 0.4f),
            colors.onPrimary,
            colors.onPrimary,
        ),
        enabled = enabled,
        onClick = onClick,
        modifier = modifier,
    )
}

/**
 * The caller supplies the whole color set, so the enabled and disabled looks depend entirely on
 * that argument.
 */
@Composable
public fun CleanupSmallTextButton(
    text: String,
    colors: CleanupButtonColors,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    CleanupButton(
        text = text,
        textStyle = LocalCleanupTypography.current.h600,
        shape = LocalCleanupShapes.current.small,
        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp),
        minHeight = 30.dp,
        colors = colors,
        enabled = enabled,
        onClick = onClick,
        modifier = modifier,
    )
}

@Composable
public fun CleanupTertiaryTextButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // All four background slots are transparent, so only the text changes between states, from
    // full textAccent to its 0.4 alpha copy.
    val colors = LocalCleanupColors.current
    CleanupButton(
        text = text,
        textStyle = LocalCleanupTypography.current.button2Strong,
        shape = LocalCleanupShapes.current.small,
        contentPadding = PaddingValues(horizontal = 8.dp, vertical = 6.dp),
        minHeight = 36.dp,
        colors = CleanupButtonColors(
            Color.Transparent,
            Color.Transparent,
            Color.Transparent,
            Color.Transparent,
            colors.textAccent,
            colors.textAccent.copy(alpha = 0.4f),
        ),
        enabled = enabled,
        onClick = onClick,
        modifier = modifier,
    )
}

/**
 * Shared implementation; enabled both selects the normal or disabled colors and turns click
 * handling on or off.
 */
@Composable
internal fun CleanupButton(
    text: String,
    textStyle: TextStyle,
    shape: Shape,
    contentPadding: PaddingValues,
    minHeight: Dp,
    colors: CleanupButtonColors,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // When enabled flips, the background springs from its current color to the new target instead
    // of jumping; the label names the animation in tooling.
    val backgroundColor by animateColorAsState(
        targetValue = if (enabled) colors.background else colors.backgroundDisabled,
        animationSpec = spring(),
        label = "cleanupButtonBackground",
    )
    val textColor by animateColorAsState(
        targetValue = if (enabled) colors.content else colors.contentDisabled,
        animationSpec = spring(),
        label = "cleanupButtonText",
    )
    // Modifier order matters: the min height applies to the whole button, the background is
    // painted in the shape, clip keeps the press indication inside the shape, and padding comes
    // after clickable so the padded area also responds to taps.
    Row(
        modifier = modifier
            .defaultMinSize(minHeight = minHeight)
            .background(backgroundColor, shape)
            .clip(shape)
            .clickable(
                interactionSource = null,
                indication = CleanupButtonIndication(colors.pressedColor, colors.focusedColor),
                enabled = enabled,
                onClick = onClick,
            )
            .padding(contentPadding),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The extra 4 dp adds to the content padding, e.g. 16 + 4 = 20 dp on each side for the
        // large button; longer text is cut at one line.
        Text(
            text = text,
            modifier = Modifier
                .padding(horizontal = 4.dp)
                .align(Alignment.CenterVertically),
            color = textColor,
            maxLines = 1,
            style = textStyle,
        )
    }
}

@Composable
public fun largeTextButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true): Unit =
    CleanupLargeTextButton(text, onClick, modifier, enabled)

@Composable
public fun smallTextButton(
    text: String,
    colors: CleanupButtonColors,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
): Unit = CleanupSmallTextButton(text, colors, onClick, modifier, enabled)

@Composable
public fun tertiaryTextButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true): Unit =
    CleanupTertiaryTextButton(text, onClick, modifier, enabled)
