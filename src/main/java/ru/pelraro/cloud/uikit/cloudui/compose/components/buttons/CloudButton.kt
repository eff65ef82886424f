/*
 * Draws a clickable button as a centered row whose background and text colors spring-animate
 * between the enabled and disabled values of a CloudButtonColors. Hover and press feedback comes
 * from CloudButtonIndication, which is given the hovered and pressed colors. The row shows either
 * the text in the given style or the caller's content lambda. The lambda gets the animated text
 * color, so custom content follows the enabled state.
 */
package ru.pelraro.cloud.uikit.cloudui.compose.components.buttons

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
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
import androidx.compose.ui.unit.dp

@Composable
public fun CloudButton(
    modifier: Modifier = Modifier,
    shape: Shape,
    text: String,
    textStyle: TextStyle,
    padding: PaddingValues,
    colors: CloudButtonColors,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
    content: (@Composable (RowScope.(textColor: Color) -> Unit))? = null,
) {
    // Re-targets whenever enabled flips. The spring keeps the fade free of any fixed duration, and
    // a flip mid-animation continues from the current color.
    val backgroundColor by animateColorAsState(
        when {
            !enabled -> colors.backgroundDisabled
            else -> colors.background
        },
        animationSpec = spring(),
        label = "cloudButtonBackground",
    )
    val textColor by animateColorAsState(
        when {
            !enabled -> colors.contentDisabled
            else -> colors.content
        },
        animationSpec = spring(),
        label = "cloudButtonText",
    )

    // Order matters. The minimum height is 30dp. The background is drawn in the shape, and
    // clipping before clickable keeps the hover and press drawing inside that shape. Padding comes
    // last, so it lies inside the clickable area.
    val contentModifier = modifier
        .then(Modifier.defaultMinSize(minHeight = 30.dp))
        .background(backgroundColor, shape)
        .clip(shape)
        .clickable(
            enabled = enabled,
            onClick = onClick,
            indication = CloudButtonIndication(
                hoveredColor = colors.backgroundHovered,
                pressedColor = colors.backgroundPressed,
            ),
            interactionSource = null,
        )
        .padding(padding)

    Row(
        modifier = contentModifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null lambda falls back to the plain text with 4dp side padding.
        when (content) {
            null -> Text(
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .align(Alignment.CenterVertically),
                text = text,
                style = textStyle,
                color = textColor,
            )
            else -> content(textColor)
        }
    }
}
