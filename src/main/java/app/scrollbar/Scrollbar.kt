/*
 * Draws a rounded thumb over a scrollable area to show how far it is scrolled. The config-based
 * overload makes the area vertically scrollable and fills in fade defaults. The general overload
 * wraps composedScrollbar in composed so each element gets its own animated alpha. On every draw
 * pass, drawScrollbar works out the thumb's size and position from the ScrollState and the drawn
 * size.
 */
package app.scrollbar

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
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

fun Modifier.scrollbar(
    state: ScrollState,
    enabled: Boolean = true,
    flingBehavior: FlingBehavior? = null,
    reverseScrolling: Boolean = false,
    scrollbarConfig: ScrollBarConfig = ScrollBarConfig()
): Modifier {

    // With no alpha configured, the thumb targets 0.8 while scrolling and 0 otherwise. The default
    // tween fades in over 150 ms at once and fades out over 500 ms after a 1500 ms wait. Placing
    // this before verticalScroll makes it draw over the fixed viewport rather than the moving
    // content.
    return this.scrollbar(
        state = state,
        direction = Orientation.Vertical,
        indicatorThickness = scrollbarConfig.indicatorThickness,
        indicatorColor = scrollbarConfig.indicatorColor,
        alpha = scrollbarConfig.alpha ?: if (state.isScrollInProgress) 0.8f else 0f,
        alphaAnimationSpec = scrollbarConfig.alphaAnimationSpec ?: tween(
            durationMillis = if (state.isScrollInProgress) 150 else 500,
            delayMillis = if (state.isScrollInProgress) 0 else 1500,
        ),
        padding = scrollbarConfig.padding
    ).verticalScroll(
        state = state,
        enabled = enabled,
        flingBehavior = flingBehavior,
        reverseScrolling = reverseScrolling
    )
}

fun Modifier.scrollbar(
    state: ScrollState,
    direction: Orientation,
    indicatorThickness: Dp,
    indicatorColor: Color,
    alpha: Float,
    alphaAnimationSpec: AnimationSpec<Float>,
    padding: PaddingValues
): Modifier {
    // composed is needed because the alpha animation keeps composable state, which a plain
    // modifier chain cannot hold.
    return composed {
        composedScrollbar(
            state = state,
            direction = direction,
            indicatorThickness = indicatorThickness,
            indicatorColor = indicatorColor,
            alpha = alpha,
            alphaAnimationSpec = alphaAnimationSpec,
            padding = padding
        )
    }
}

@Composable
private fun Modifier.composedScrollbar(
    alpha: Float,
    alphaAnimationSpec: AnimationSpec<Float>,
    state: ScrollState,
    padding: PaddingValues,
    direction: Orientation,
    indicatorThickness: Dp,
    indicatorColor: Color
): Modifier {

    // Animates toward the target alpha whenever it changes. The State is read inside the draw
    // lambda, so fades redraw without rebuilding the modifier.
    val alphaState = animateFloatAsState(
        targetValue = alpha,
        animationSpec = alphaAnimationSpec,
        label = "",
    )

    return drawWithContent {
        drawScrollbar(
            state = state,
            alphaState = alphaState,
            padding = padding,
            direction = direction,
            indicatorThickness = indicatorThickness,
            indicatorColor = indicatorColor,
            scope = this
        )
    }
}

private fun drawScrollbar(
    state: ScrollState,
    alphaState: State<Float>,
    padding: PaddingValues,
    direction: Orientation,
    indicatorThickness: Dp,
    indicatorColor: Color,
    scope: ContentDrawScope,
) {
    // Content is drawn first so that the thumb is painted on top of it.
    scope.drawContent()

    // Checking alpha as well keeps the thumb visible while it fades out after scrolling stops.
    if (state.isScrollInProgress || alphaState.value > 0) {
        val top = scope.run { padding.calculateTopPadding().toPx() }
        val bottom = scope.run { padding.calculateBottomPadding().toPx() }
        val start = scope.run {
            padding.calculateStartPadding(
                layoutDirection = scope.layoutDirection
            ).toPx()
        }
        val end = scope.run {
            padding.calculateEndPadding(
                layoutDirection = scope.layoutDirection
            ).toPx()
        }

        val scrollPosition = state.value

        val isVertical = direction == Orientation.Vertical

        val scrollValue =
            if (isVertical) scope.size.height else scope.size.width
        val scrollbarThickness =
            if (isVertical) scope.size.width else scope.size.height
        // Total content length is the hidden scroll range plus the viewport. The 0.001 floor
        // avoids dividing by zero when both are zero.
        val totalScrollValue =
            maxOf(state.maxValue + scrollValue, 0.001f)
        // Thumb length is the viewport's share of the content, minus the padding on the scroll
        // axis. Example: a 1000 px viewport, maxValue 3000 and 10 px top and bottom padding give
        // 1000 / 4000 * 1000 - 20 = 230 px. With maxValue 0 the thumb fills the viewport less its
        // padding.
        val scrollbarLength = scrollValue / totalScrollValue * scrollValue - if (isVertical) {
            top + bottom
        } else {
            start + end
        }

        val strokeWidth = scope.run { indicatorThickness.toPx() }

        // Thumb offset along the scroll axis, proportional to the scroll position
        val delta = scrollPosition * scrollValue / totalScrollValue

        // A vertical thumb sits at the right edge inside end padding in Ltr and at the left edge
        // in Rtl. It is moved down by delta plus top padding. Using the numbers above at scroll
        // 3000, delta is 750, so the thumb spans 760 to 990 and ends at the bottom padding.
        val topLeft: Offset = if (isVertical) {
            Offset(
                if (scope.layoutDirection == LayoutDirection.Ltr) {
                    scrollbarThickness - strokeWidth - end
                } else {
                    start
                },
                delta + top
            )
        } else {
            Offset(
                if (scope.layoutDirection == LayoutDirection.Ltr) {
                    delta + start
                } else {
                    // In Rtl the horizontal thumb is mirrored, moving from the right edge toward
                    // the left as the scroll position grows.
                    scrollValue - delta - scrollbarLength - end
                },
                scrollbarThickness - strokeWidth - bottom
            )
        }

        val size: Size = if (isVertical) {
            Size(strokeWidth, scrollbarLength)
        } else {
            Size(scrollbarLength, strokeWidth)
        }

        // Using half the thickness as the corner radius gives the thumb fully rounded ends.
        val radius = strokeWidth / 2
        scope.drawRoundRect(
            color = indicatorColor,
            topLeft = topLeft,
            size = size,
            cornerRadius = CornerRadius(radius, radius),
            alpha = alphaState.value
        )
    }
}
