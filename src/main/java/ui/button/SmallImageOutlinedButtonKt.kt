/*
 * Draws an outlined button with an icon and, when there is room, a single-line text label beside
 * it. The label's width is measured ahead of drawing, while the button's and icon's laid-out
 * widths are written into state by onGloballyPositioned callbacks. On each recomposition these
 * widths are compared to decide whether the label is drawn. Both widths start at 0.dp, so the
 * first pass shows only the icon; the label can appear once layout has reported real widths.
 */
package ui.button

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.theme.ThemeLocals
import com.vk.core.compose.component.defaults.smallButton
import com.vk.core.compose.component.vkText
import com.vk.core.compose.theme.VkTheme
import colors.VkTextStyle
import semantics.testTagIf as testTag

private val contentPadding = 16.dp
private val iconSpacing = 8.dp
/**
 * Width kept free besides the icon and the label: the spacer plus a padding margin, 8 + 16 =
 * 24.dp. It is subtracted from the button width before the label width is compared.
 */
private val totalSpacing = iconSpacing + contentPadding

@Composable
fun SmallImageOutlinedButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    @DrawableRes iconRes: Int,
    enabled: Boolean,
    testTag: String,
    textStyle: VkTextStyle = VkTheme.typography.smallButton(),
    borderColor: Color,
    textColor: Color = ThemeLocals.localColors().current.textColor(),
    text: String?,
) {
    val textMeasurer = rememberTextMeasurer()
    val density = LocalDensity.current
    // Recomputed only when text or textStyle changes. The width is in pixels. A null or blank
    // label gives Int.MAX_VALUE, so the width check can never pass for it.
    val textWidth = remember(text, textStyle) {
        if (!text.isNullOrBlank()) {
            textMeasurer.measure(text, textStyle.toTextStyle(), maxLines = 1).size.width
        } else {
            Int.MAX_VALUE
        }
    }

    // Starts at 0.dp, which makes the room left for the label negative until the button has been
    // laid out. Each write from onGloballyPositioned triggers a recomposition that checks the
    // label again.
    var buttonWidth by remember { mutableStateOf(0.dp) }

    OutlinedButton(
        modifier = modifier
            .sizeIn(minWidth = 44.dp, minHeight = 44.dp)
            .padding(0.dp)
            .testTag(enabled, testTag)
            .onGloballyPositioned {
                // Converted from pixels to dp so it can be compared with the dp spacing constants.
                buttonWidth = with(density) { it.size.width.toDp() }
            },
        onClick = onClick,
        shape = RoundedCornerShape(8.dp),
        border = BorderStroke(1.dp, borderColor),
        contentPadding = PaddingValues(),
    ) {
        Row(
            modifier = Modifier.wrapContentSize(Alignment.Center),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Keyed on iconRes, so a new icon resets the width to 0.dp until the image reports its
            // own size.
            var imageWidth by remember(iconRes) { mutableStateOf(0.dp) }
            Image(
                imageVector = ImageVector.vectorResource(iconRes),
                contentDescription = null,
                modifier = Modifier
                    .wrapContentSize(Alignment.Center)
                    .onGloballyPositioned { coordinates ->
                        imageWidth = with(density) { coordinates.size.width.toDp() }
                    },
            )

            // The label is shown only when it fits beside the icon.
            if (
                    !text.isNullOrBlank() &&
                    with(density) { textWidth.toDp() } < (buttonWidth - totalSpacing - imageWidth)
            ) {
                // Example: a 120.dp button with a 24.dp icon leaves 120 − 24 − 24 = 72.dp, so a
                // 60.dp label is shown and an 80.dp label is hidden.
                Spacer(
                    modifier = Modifier.width(iconSpacing)
                )
                // Uses the same style and single-line limit that were used to measure textWidth,
                // so the drawn label matches the width that was checked.
                vkText(
                    modifier = Modifier.wrapContentSize(Alignment.Center),
                    text = text,
                    color = textColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = textStyle
                )
            }
        }
    }
}
