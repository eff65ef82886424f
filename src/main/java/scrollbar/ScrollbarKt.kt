/*
 * Draws a scroll indicator over scrollable content as a draw modifier. The indicator fades in
 * while scrolling and fades out afterwards. For lazy lists, the thumb's position and length come
 * from item indices and counts. For plain scroll state they come from the scroll value and the
 * maximum value. verticalScrollbar resolves the config defaults and passes them to scrollbar. It
 * then adds verticalScroll after scrollbar, so the thumb is drawn against the fixed viewport.
 */
package scrollbar

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import kotlin.math.max

@Composable
fun Modifier.lazyVerticalScrollbar(
    state: LazyListState,
    indicatorColor: Color,
    indicatorThickness: Dp = 2.dp
): Modifier {
    // Animated opacity that rises to 1 over 150 ms while a scroll is in progress and drops to 0
    // over 500 ms once it stops.
    val alpha by animateFloatAsState(
        targetValue = if (state.isScrollInProgress) 1f else 0f,
        animationSpec = tween(
            durationMillis = if (state.isScrollInProgress) 150 else 500,
            delayMillis = 0
        )
    )

    fun ContentDrawScope.drawThumb() {
        // Draw the contents of the LazyColumn
        drawContent()

        // Checking if the scrolling is in progress or the alpha is greater than 0
        val firstVisibleElementIndex = state.layoutInfo.visibleItemsInfo.firstOrNull()?.index
        // Drawing continues while the fade-out runs, so the thumb does not vanish when scrolling
        // ends.
        val needDrawScrollbar = state.isScrollInProgress || alpha > 0.0f
        // A null index means no item is visible, which also keeps the item count used below above
        // zero.
        if (needDrawScrollbar && firstVisibleElementIndex != null) {
            // Pixels of this node per item, so item indices and counts map onto the full height
            // of the track.
            val elementHeight = this.size.height / state.layoutInfo.totalItemsCount
            // Example: 1000 px tall with 50 items gives 20 px per item, so a first visible index
            // of 10 places the thumb at 200 px.
            val scrollbarOffsetY = firstVisibleElementIndex * elementHeight
            // With the same numbers, 5 visible items make the thumb 100 px long.
            val scrollbarHeight = state.layoutInfo.visibleItemsInfo.size * elementHeight
            val indicatorThicknessPx = indicatorThickness.toPx()
            drawRect(
                color = indicatorColor,
                topLeft = Offset(this.size.width - indicatorThicknessPx, scrollbarOffsetY),
                size = Size(indicatorThicknessPx, scrollbarHeight),
                alpha = alpha
            )
        }
    }

    // Both alpha and the list state are read inside the draw block, so their changes redraw the
    // thumb.
    return this.drawWithContent { drawThumb() }
}

/**
 * composed gives each modified element its own animated alpha, because animateFloatAsState needs a
 * composition.
 */
fun Modifier.scrollbar(
    state: ScrollState,
    direction: Orientation,
    indicatorThickness: Dp,
    indicatorColor: Color,
    alpha: Float,
    alphaAnimationSpec: AnimationSpec<Float>,
    padding: PaddingValues,
) = composed {
    val alphaState = animateFloatAsState(
        targetValue = alpha,
        animationSpec = alphaAnimationSpec,
        label = ""
    )

    drawWithContent {
        drawContent()

        // The thumb stays drawn while the fade toward the target alpha is still above 0.
        val needDrawScrollbar = state.isScrollInProgress || alphaState.value > 0.0f

        // Draw scrollbar if scrolling is in progress or the alpha is greater than 0
        if (needDrawScrollbar) {
            val paddingTop = padding.calculateTopPadding().toPx()
            val paddingBottom = padding.calculateBottomPadding().toPx()
            val paddingStart = padding.calculateStartPadding(layoutDirection).toPx()
            val paddingEnd = padding.calculateEndPadding(layoutDirection).toPx()

            val scrollValue = state.value
            val isVertical = direction == Orientation.Vertical
            // This is the size along the scroll axis. The size across the axis, read next, is used
            // to place the thumb at the edge.
            val viewportSize = if (isVertical) size.height else size.width
            val viewportContentSize = if (isVertical) size.width else size.height
            // The full content length is the viewport plus the scroll range. The floor of 0.001
            // keeps the divisions below from dividing by zero.
            val estimatedContentSize = max(state.maxValue + viewportSize, 0.001f)

            // Example: viewport 1000 and maxValue 3000 give content 4000, so the thumb is
            // 1000/4000 × 1000 = 250 px, minus the padding on the scroll axis.
            val scrollbarSize =
                viewportSize / estimatedContentSize * viewportSize - if (isVertical) {
                    paddingTop + paddingBottom
                } else {
                    paddingStart + paddingEnd
                }
            val indicatorThicknessPx = indicatorThickness.toPx()

            // With the same numbers, a scroll value of 1500 puts the thumb at 375 px along the
            // track.
            val scrollbarOffset = scrollValue * viewportSize / estimatedContentSize
            val indicatorOffset: Offset
            val indicatorSize: Size
            if (isVertical) {
                indicatorOffset = Offset(
                    x = if (layoutDirection == LayoutDirection.Ltr) {
                        // In left-to-right layouts the vertical thumb sits at the end edge; in
                        // right-to-left layouts it sits at the start padding.
                        viewportContentSize - indicatorThicknessPx - paddingEnd
                    } else paddingStart,
                    y = scrollbarOffset + paddingTop
                )
                indicatorSize = Size(indicatorThicknessPx, scrollbarSize)
            } else {
                indicatorOffset = Offset(
                    x = if (layoutDirection == LayoutDirection.Ltr) {
                        scrollbarOffset + paddingStart
                    } else {
                        // In right-to-left layouts the horizontal thumb is measured from the far
                        // end, so its position mirrors the left-to-right case.
                        viewportSize - scrollbarOffset - scrollbarSize - paddingEnd
                    },
                    y = viewportContentSize - indicatorThicknessPx - paddingBottom
                )
                indicatorSize = Size(scrollbarSize, indicatorThicknessPx)
            }

            // A corner radius of half the thickness rounds the thumb's ends fully.
            drawRoundRect(
                color = indicatorColor,
                topLeft = indicatorOffset,
                size = indicatorSize,
                cornerRadius = CornerRadius(
                    x = indicatorThicknessPx / 2,
                    y = indicatorThicknessPx / 2
                ),
                alpha = alphaState.value
            )
        }
    }
}

fun Modifier.verticalScrollbar(
    state: ScrollState,
    enabled: Boolean = true,
    flingBehavior: FlingBehavior? = null,
    reverseScrolling: Boolean = false,
    scrollbarConfig: ScrollBarConfig = ScrollBarConfig()
): Modifier {
    val orientation = Orientation.Vertical
    val indicatorThickness = scrollbarConfig.indicatorThickness
    val indicatorColor = scrollbarConfig.indicatorColor
    val padding = scrollbarConfig.padding
    // When no alpha is configured, the target is 0.8 during a scroll and 0 otherwise.
    val alpha = scrollbarConfig.alpha
        ?: if (state.isScrollInProgress) 0.8f else 0.0f
    // The default fades in over 150 ms at once and fades out over 500 ms after a 1500 ms pause.
    val alphaAnimationSpec = scrollbarConfig.alphaAnimationSpec
        ?: tween(
            durationMillis = if (state.isScrollInProgress) 150 else 500,
            delayMillis = if (state.isScrollInProgress) 0 else 1500
        )
    // scrollbar comes before verticalScroll, so its size is the visible viewport, not the scrolled
    // content.
    return this
        .scrollbar(
            state,
            orientation,
            indicatorThickness,
            indicatorColor,
            alpha,
            alphaAnimationSpec,
            padding
        )
        .verticalScroll(state, enabled, flingBehavior, reverseScrolling)
}
