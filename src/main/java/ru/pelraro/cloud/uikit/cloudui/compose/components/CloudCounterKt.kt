/*
 * Draws a numeric badge as a Row: background and border clipped to one shape, then a leading
 * spacer, the number text and a trailing spacer. When useCounterLayout is on, a custom layout
 * widens the measured row by a quarter of its height and never lets it be narrower than tall,
 * centring the content inside. Counts above maxCount are shown as "maxCount+". CloudSmallCounter
 * fixes shape, padding and minimum width for the small variant and forwards everything else.
 */
package ru.pelraro.cloud.uikit.cloudui.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import kotlin.math.max
import uikit.compose.conditional
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

@Composable
fun CloudCounter(
    modifier: Modifier = Modifier,
    count: Int,
    shape: Shape,
    textStyle: TextStyle,
    padding: PaddingValues,
    maxCount: Int = Int.MAX_VALUE,
    textColor: Color = LocalCloudColors.current.textColors.counter(),
    minWidth: Dp = 0.dp,
    backgroundColor: Color = LocalCloudColors.current.backgroundColors().counter(),
    borderColor: Color = Color.Transparent,
    borderWidth: Dp = 0.dp,
    useCounterLayout: Boolean = true,
) {
    Row(
        modifier = modifier
            .run {
                // The background is drawn before the border so the border sits on top of the fill,
                // and both use the same shape.
                this
                    .background(
                        color = backgroundColor,
                        shape = shape,
                    )
                    .border(
                        width = borderWidth,
                        color = borderColor,
                        shape = shape,
                    )
            }
            .conditional(
                useCounterLayout
            ) {
                // The block passed to conditional is keyed by useCounterLayout, so with it off the
                // Row keeps its normal measured size.
                layout { measurable, constraints ->
                    val placeable = measurable.measure(constraints)
                    // Добавляем к ширине боковой отступ в четверть высоты, но не делаем счётчик уже его высоты
                    val sideOffset = placeable.height / 4
                    // Integer division applies. Content 20x16 px gives sideOffset 4 and width
                    // max(24, 16) = 24. Content 8x16 gives max(12, 16) = 16, so the badge becomes
                    // a square.
                    val width = max(placeable.width + sideOffset, placeable.height)
                    val height = placeable.height
                    layout(width, height) {
                        // Centres the content horizontally. For the 24 px case above, x = (24 -
                        // 20) / 2 = 2, and for the 16 px case, x = 4.
                        val x = (width - placeable.width) / 2
                        placeable.place(x, 0)
                    }
                }
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Each side spacer adds minWidth horizontally. Its height only sets a minimum Row height,
        // because Row children sit side by side, so top and bottom padding do not stack above or
        // below the text.
        Spacer(Modifier.width(minWidth).height(padding.calculateTopPadding()))
        val layoutDirection = LocalLayoutDirection.current
        
        // Только горизонтальные отступы; для коротких чисел они вдвое меньше
        val textPadding = if (useCounterLayout && count.toString().length < 3) {
            PaddingValues(
                start = padding.calculateStartPadding(layoutDirection) / 2,
                end = padding.calculateEndPadding(layoutDirection) / 2
            )
        } else {
            PaddingValues(
                start = padding.calculateStartPadding(layoutDirection),
                end = padding.calculateEndPadding(layoutDirection)
            )
        }
        
        Text(
            text = if (count <= maxCount) "$count" else "${maxCount}+",
            modifier = Modifier
                .padding(textPadding)
                .testTag("cloud_counter_text"),
            color = textColor,
            textAlign = TextAlign.Center,
            style = textStyle,
        )
        // Mirrors the leading spacer, with the bottom padding as its minimum height.
        Spacer(Modifier.width(minWidth).height(padding.calculateBottomPadding()))
    }
}

/**
 * Uses a 12 dp rounded shape, 4 dp horizontal and 2 dp vertical padding and a 12 dp minimum width
 * per side, leaving useCounterLayout at its default. NonRestartableComposable means this wrapper
 * has no restart scope of its own, so it recomposes only together with its caller.
 */
@Composable
@NonRestartableComposable
fun CloudSmallCounter(
    modifier: Modifier = Modifier,
    count: Int,
    maxCount: Int = Int.MAX_VALUE,
    style: TextStyle = LocalCloudTextStyles.current.smallCounter().copy(
        fontWeight = FontWeight.Bold
    ),
    textColor: Color = LocalCloudColors.current.textColors.counter(),
    backgroundColor: Color = LocalCloudColors.current.backgroundColors().counter(),
    borderColor: Color = Color.Transparent,
    borderWidth: Dp = 0.dp,
) {
    CloudCounter(
        modifier = modifier,
        count = count,
        shape = RoundedCornerShape(12.dp),
        textStyle = style,
        padding = PaddingValues(horizontal = 4.dp, vertical = 2.dp),
        maxCount = maxCount,
        textColor = textColor,
        minWidth = 12.dp,
        backgroundColor = backgroundColor,
        borderColor = borderColor,
        borderWidth = borderWidth,
    )
}
