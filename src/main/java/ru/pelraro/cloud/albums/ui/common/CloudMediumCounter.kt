/*
 * Draws a small rounded count badge. The composable chooses the text and caps it at maxCount
 * through a format string. The private badgeLayout modifier then sizes the box, so short counts
 * stay round and longer ones widen. Colors default to the current cloud theme.
 */
package ru.pelraro.cloud.albums.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.max
import res.R
import ru.pelraro.cloud.uikit.compose.theme.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

@Composable
fun CloudMediumCounter(
    modifier: Modifier = Modifier,
    count: Int,
    maxCount: Int,
    textColor: Color = LocalCloudColors.current.text.colorTextContrast,
    backgroundColor: Color = LocalCloudColors.current.backgroundColors().counter(),
    borderColor: Color = Color.Transparent,
    borderWidth: Dp = 0.dp
) {
    // badgeLayout comes after border and background in the chain, so both are drawn at the widened
    // size it reports, not at the bare text size.
    Box(
        modifier = modifier
            .border(
                width = borderWidth,
                color = borderColor
            )
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(12.dp)
            )
            .badgeLayout()
            .testTag("CountBadge"),
        contentAlignment = Alignment.Center
    ) {
        // Counts up to and including maxCount show as digits. A larger count shows maxCount
        // through the overflow format, so count 120 with maxCount 99 formats 99.
        val counterText = if (count <= maxCount) {
            count.toString()
        } else {
            stringResource(R.string.counter_overflow_format, maxCount)
        }
        Text(
            modifier = Modifier.padding(2.dp),
            text = counterText,
            color = textColor,
            style = LocalCloudTextStyles.current.counter
        )
    }
}

// Widens the badge by a quarter of its height (but never below a circle) and centers the content horizontally.
private fun Modifier.badgeLayout(): Modifier {
    return layout { measurable, constraints ->
        val placeable = measurable.measure(constraints)
        // For text measured 10 wide and 20 high, the quarter is 5, the width is max(15, 20) = 20
        // and x is 5. Text 30 wide gives width 35 and x = 2 after integer division.
        val minWidth = placeable.height / 4

        val width = max(placeable.width + minWidth, placeable.height)
        layout(width = width, height = placeable.height) {
            placeable.placeRelative(
                x = (width - placeable.width) / 2,
                y = 0
            )
        }
    }
}
