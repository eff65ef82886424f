/*
 * Draws a numeric badge that caps its text as "maxCount+" and sits on a rounded background
 * stretched into a pill. MediumCounter builds the modifier chain and the text. applyPillLayout
 * measures that text box and sets the badge's final width.
 */
package vk.search.torlevan.cloud.ui.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.theme2.localSearchColors
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import androidx.compose.foundation.shape.RoundedCornerShape
import kotlin.math.max

@Composable
internal fun MediumCounter(
    modifier: Modifier = Modifier,
    count: Int,
    maxCount: Int,
    textColor: Color = localSearchColors.current.text.colorTextContrast,
    backgroundColor: Color = localSearchColors.current.counter().background(),
    borderColor: Color = Color.Transparent,
    borderWidth: Dp = 0.dp,
) {
    // applyPillLayout comes last, so the border and background wrapping it are drawn at the
    // widened size. The border has no shape, so it draws a rectangle around the rounded fill. With
    // the defaults of 0.dp and transparent, it draws nothing visible.
    val counterModifier = modifier
        .border(borderWidth, borderColor)
        .background(backgroundColor, RoundedCornerShape(12.dp))
        .applyPillLayout()

    Box(
        modifier = counterModifier,
    ) {
        // For example, count 120 with maxCount 99 shows "99+", while a count equal to maxCount
        // shows the plain number.
        Text(
            text = if (count > maxCount) "$maxCount+" else count.toString(),
            color = textColor,
            style = LocalCloudTextStyles.current.counter,
            modifier = Modifier.padding(2.dp),
        )
    }
}

// Widens the content by a quarter of its height (at least to a square) and centers it horizontally.
private fun Modifier.applyPillLayout(): Modifier = this.then(
    Modifier.layout { measurable, constraints ->
        val placeable = measurable.measure(constraints)
        val extraWidth = placeable.height / 4
        // For example, text measured 20 wide and 16 high becomes 20 + 16/4 = 24 wide. A single
        // digit measured 10 by 16 gets 14, which is raised to 16 so the badge is never narrower
        // than it is tall.
        val width = max(placeable.width + extraWidth, placeable.height)
        val height = placeable.height
        layout(width, height) {
            // Integer halving rounds down, so an odd spare width leaves the extra pixel on the end
            // side. placeRelative mirrors x in right-to-left layouts.
            placeable.placeRelative(
                (width - placeable.width) / 2,
                0
            )
        }
    }
)
