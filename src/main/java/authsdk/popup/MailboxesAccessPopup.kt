/*
 * Draws a rounded speech-bubble popup with a small arrow pointing up from its top edge, with
 * padded text inside. The composable puts the text in a Box and paints the bubble behind it, sized
 * to whatever layout size the Box ends up with. Both the text's top padding and the drawn shape
 * read the shared arrowHeight value, so the text always sits below the arrow strip.
 */
package authsdk.popup

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import authsdk.R
import com.vk.core.compose.theme.VkTheme
import kotlin.math.min

@Composable
internal fun MailboxesAccessPopup(
    modifier: Modifier = Modifier,
    text: String = stringResource(R.string.mailboxes_access_popup_text)
) {
    // Colors
    val backgroundColor = VkTheme.colors.content.actionBackgroundNeutral
    val textColor = VkTheme.colors.text.primary

    // Typography
    val textStyle = VkTheme.typography.body1.toAndroidXTextStyle()
        .copy(fontSize = 16.sp, lineHeight = 20.sp)

    // drawBehind paints before the Text, using the measured Box size, so the bubble follows the
    // text and the caller's modifier without any explicit size.
    Box(
        modifier = modifier
            .drawBehind { drawPopupBackground(backgroundColor) },
        contentAlignment = Alignment.Center
    ) {
        // The extra arrowHeight on top keeps the text out of the strip above the bubble body,
        // where only the arrow is drawn.
        Text(
            text = text,
            modifier = Modifier.padding(
                start = horizontalPadding,
                end = horizontalPadding,
                top = verticalPadding + arrowHeight,
                bottom = verticalPadding
            ),
            style = textStyle,
            color = textColor,
            textAlign = TextAlign.Start
        )
    }
}

// Rounded bubble with an arrow pointing up from the middle of its top edge
private fun DrawScope.drawPopupBackground(backgroundColor: Color) {
    // The bubble body starts at y = arrowHeight; the space above it holds only the arrow.
    val bubbleY = arrowHeight.toPx()
    // The radius is clamped so opposite arcs never overlap: width 200px, height 26px and bubbleY
    // 10px give min(200, 16) / 2 = 8, so a 10px radius becomes 8.
    val actualCornerRadius = cornerRadius.toPx().coerceAtMost(min(size.width, size.height - bubbleY) / 2)
    val cornerSize = actualCornerRadius * 2

    // Centers the arrow base: with width 200px and a 20px arrow, the base spans x 90 to 110.
    val arrowStartX = size.width / 2 - arrowWidth.toPx() / 2
    val arrowEndX = size.width / 2 + arrowWidth.toPx() / 2

    val arrowPath = Path().apply {
        // The path starts on the left edge just below the top-left corner and runs clockwise.
        moveTo(0f, bubbleY + actualCornerRadius)

        arcTo(
            rect = androidx.compose.ui.geometry.Rect(
                0f,
                bubbleY,
                cornerSize,
                bubbleY + cornerSize
            ),
            startAngleDegrees = 180f,
            sweepAngleDegrees = 90f,
            forceMoveTo = false
        )

        lineTo(arrowStartX, bubbleY)

        // Arrow tip, at the top-center of the drawing area.
        lineTo(size.width / 2, 0f)

        lineTo(arrowEndX, bubbleY)

        lineTo(size.width - actualCornerRadius, bubbleY)

        arcTo(
            rect = androidx.compose.ui.geometry.Rect(
                size.width - cornerSize,
                bubbleY,
                size.width,
                bubbleY + cornerSize
            ),
            startAngleDegrees = -90f,
            sweepAngleDegrees = 90f,
            forceMoveTo = false
        )

        lineTo(size.width, size.height - actualCornerRadius)

        arcTo(
            rect = androidx.compose.ui.geometry.Rect(
                size.width - cornerSize,
                size.height - cornerSize,
                size.width,
                size.height
            ),
            startAngleDegrees = 0f,
            sweepAngleDegrees = 90f,
            forceMoveTo = false
        )

        lineTo(actualCornerRadius, size.height)

        arcTo(
            rect = androidx.compose.ui.geometry.Rect(
                0f,
                size.height - cornerSize,
                cornerSize,
                size.height
            ),
            startAngleDegrees = 90f,
            sweepAngleDegrees = 90f,
            forceMoveTo = false
        )

        // Closes the left edge back to the start point.
        close()
    }

    drawPath(
        path = arrowPath,
        color = backgroundColor
    )
}

private val arrowWidth = 20.dp

/**
 * Shared by the drawn shape and the text padding.
 */
private val arrowHeight = 10.dp

private val cornerRadius = 10.dp

private val horizontalPadding = 12.dp

private val verticalPadding = 8.dp
