/*
 * Shows a pager indicator as a strip of dots inside a LazyRow that the user cannot scroll, where
 * only a sliding window of maxVisibleDots dots is fully shown. The public composable computes the
 * window bounds from currentIndex. In a LaunchedEffect keyed on the index, it picks a scroll
 * distance in dots and hands it to animateScrollBy, which animates the list by pixels and then
 * snaps to the window's first item. buildDotsRow reads the same window states to give each dot a
 * DotState. PaginationDotCircle animates its width, inset and alpha toward that state and draws a
 * track and a fill.
 */
package com.vk.core.compose.component.pagination

import androidx.compose.animation.core.animate
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.lerp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.vk.core.compose.theme.VkTheme
import kotlin.math.abs

/**
 * Convenience overload for a fixed color: it wraps the color in a lambda and delegates to the
 * lambda-based overload.
 */
@Composable
fun VkPaginationDots(
    mode: PaginationProgress,
    dotsCount: Int,
    currentIndex: Int,
    modifier: Modifier = Modifier,
    dotsColor: Color = VkTheme.colors.icon.iconPrimary,
    dimensions: PaginationDotsDefaults.Dimensions = PaginationDotsDefaults.dimensions(),
    animationSpecFactory: PaginationDotsDefaults.AnimationSpecFactory = PaginationDotsDefaults.tweenSpecFactory(),
    maxVisibleDots: Int = 7,
    progress: (() -> Float)? = null,
) {
    VkPaginationDots(
        mode = mode,
        dotsCount = dotsCount,
        currentIndex = currentIndex,
        dotsColor = { dotsColor },
        modifier = modifier,
        dimensions = dimensions,
        animationSpecFactory = animationSpecFactory,
        maxVisibleDots = maxVisibleDots,
        progress = progress
    )
}

/**
 * The color lambda is only invoked inside the dot's draw scope, so state it reads invalidates
 * drawing rather than the row's composition.
 */
@Composable
fun VkPaginationDots(
    mode: PaginationProgress,
    dotsCount: Int,
    currentIndex: Int,
    dotsColor: () -> Color,
    modifier: Modifier = Modifier,
    dimensions: PaginationDotsDefaults.Dimensions = PaginationDotsDefaults.dimensions(),
    animationSpecFactory: PaginationDotsDefaults.AnimationSpecFactory = PaginationDotsDefaults.tweenSpecFactory(),
    maxVisibleDots: Int = 7,
    progress: (() -> Float)? = null,
) {
    val lazyListState = rememberLazyListState()
    val density = LocalDensity.current

    // Number of dots on each side of a centred current dot; for example, 7 visible dots gives 3.
    val firstWindowMiddle = maxVisibleDots / 2
    // Indices from here on fall in the last window; for example, 10 dots with 7 visible gives 7.
    val lastWindowMiddle = dotsCount - firstWindowMiddle

    // Width bound that fits maxVisibleDots - 1 inactive dots, their gaps and one current dot at
    // its mode width; the caller's modifier is chained after this bound.
    val rowWidth =
        (dimensions.inactiveDotWidth * (maxVisibleDots - 1)) +
                (dimensions.spacing * (maxVisibleDots - 1)) +
                mode.dotSize(dimensions)

    // Remembered per index, count and window size so the first composition after a change already
    // has the right window; the effect below writes the same value again. For example, 10 dots
    // with 7 visible at index 5 gives the window 2..8.
    val windowStart = remember(maxVisibleDots, currentIndex, dotsCount) {
        mutableIntStateOf(
            value = computeWindowStart(
                firstWindowMiddle = firstWindowMiddle,
                lastWindowMiddle = lastWindowMiddle,
                maxVisibleDots = maxVisibleDots,
                currentDotIndex = currentIndex,
                dotsCount = dotsCount
            )
        )
    }
    val windowEnd = remember(maxVisibleDots, currentIndex, dotsCount) {
        mutableIntStateOf(
            value = computeWindowEnd(
                firstWindowMiddle = firstWindowMiddle,
                lastWindowMiddle = lastWindowMiddle,
                maxVisibleDots = maxVisibleDots,
                currentDotIndex = currentIndex,
                dotsCount = dotsCount
            )
        )
    }
    // Has no remember keys, so it survives index changes and lets the effect compare the new index
    // with the last one it handled.
    val prevIndexState = remember { mutableIntStateOf(currentIndex) }
    // Pixels of a scroll the list did not consume, carried into the next animateScrollBy and
    // cleared when an end of the strip is reached.
    val totalScrollOffsetState = remember { mutableFloatStateOf(0f) }

    LaunchedEffect(key1 = currentIndex, key2 = maxVisibleDots) {
        val previousIndex = prevIndexState.intValue
        // Whether the previous index sat in the first or last window, where the window did not
        // follow the current dot.
        val belowFirstMiddle = previousIndex < firstWindowMiddle
        val aboveLastMiddle = previousIndex >= lastWindowMiddle
        val onFirst = currentIndex <= firstWindowMiddle
        // This test fires one index earlier than computeWindowStart's last-window test. With 10
        // dots and 7 visible, index 6 already counts as the end and the list scrolls to item 3,
        // which matches the computed start 6 - 3.
        val onLast = currentIndex >= lastWindowMiddle - 1
        val isExtreme = onFirst || onLast
        // True when the previous index was pinned in an end window and the new one leaves it, so
        // the window moves by fewer dots than the index did.
        val outOfScope =
            (belowFirstMiddle && !onFirst) ||
                    (aboveLastMiddle && !onLast)

        windowStart.intValue = computeWindowStart(
            firstWindowMiddle = firstWindowMiddle,
            lastWindowMiddle = lastWindowMiddle,
            maxVisibleDots = maxVisibleDots,
            currentDotIndex = currentIndex,
            dotsCount = dotsCount
        )
        windowEnd.intValue = computeWindowEnd(
            firstWindowMiddle = firstWindowMiddle,
            lastWindowMiddle = lastWindowMiddle,
            maxVisibleDots = maxVisibleDots,
            currentDotIndex = currentIndex,
            dotsCount = dotsCount
        )

        val difference = currentIndex - previousIndex

        when {
            // At either end the list jumps straight to the first or last full window instead of
            // scrolling by a dot count, and the leftover pixel remainder is discarded.
            isExtreme -> {
                prevIndexState.intValue = currentIndex
                if (onFirst && lazyListState.canScrollBackward) {
                    lazyListState.animateScrollToItem(0)
                } else if (onLast && lazyListState.canScrollForward) {
                    // coerceAtLeast keeps the item index non-negative when there are fewer dots
                    // than maxVisibleDots.
                    lazyListState.animateScrollToItem((dotsCount - maxVisibleDots).coerceAtLeast(0))
                }
                totalScrollOffsetState.floatValue = 0f
            }

            // On a jump of several dots out of an end window, the list scrolls only by the
            // distance between the old and new window starts.
            abs(difference) > 1 && outOfScope -> {
                val dotToScroll = when {
                    // This branch reduces to currentIndex - firstWindowMiddle, the new start minus
                    // the old start 0; from 1 to 5 with 7 visible it gives 4 - 3 + 1 = 2. For odd
                    // maxVisibleDots the else branch gives the new start minus the old start
                    // dotsCount - maxVisibleDots; with 10 dots, from 8 to 4 it gives -4 + 3 + 8 -
                    // 10 + 1 = -2, taking the start from 3 to 1.
                    belowFirstMiddle -> difference - firstWindowMiddle + previousIndex
                    else -> difference + firstWindowMiddle + previousIndex - dotsCount + 1
                }
                prevIndexState.intValue = currentIndex
                lazyListState.animateScrollBy(
                    density = density,
                    firstWindowMiddle = firstWindowMiddle,
                    dimensions = dimensions,
                    totalScrollOffsetState = totalScrollOffsetState,
                    mode = mode,
                    animationSpecFactory = animationSpecFactory,
                    windowStartState = windowStart,
                    dotsToScroll = dotToScroll,
                )
            }

            else -> {
                // Moves within the middle region, and single steps, shift the list by exactly the
                // index difference.
                prevIndexState.intValue = currentIndex
                lazyListState.animateScrollBy(
                    density = density,
                    firstWindowMiddle = firstWindowMiddle,
                    dimensions = dimensions,
                    totalScrollOffsetState = totalScrollOffsetState,
                    mode = mode,
                    animationSpecFactory = animationSpecFactory,
                    windowStartState = windowStart,
                    dotsToScroll = difference
                )
            }
        }
    }

    // User scrolling is off, so the list moves only through the effect above; the spacedBy gaps
    // are the spacing that animateScrollBy counts once per dot.
    LazyRow(
        modifier = Modifier.sizeIn(maxWidth = rowWidth).then(modifier),
        state = lazyListState,
        horizontalArrangement = Arrangement.spacedBy(dimensions.spacing, Alignment.CenterHorizontally),
        content = {
            buildDotsRow(
                dotsCount = dotsCount,
                currentIndex = currentIndex,
                mode = mode,
                dotsColor = dotsColor,
                progress = progress,
                dimensions = dimensions,
                animationSpecFactory = animationSpecFactory,
                windowStartState = windowStart,
                windowEndState = windowEnd,
            )
        },
        userScrollEnabled = false
    )
}

/**
 * Draws one dot as a rounded line whose width, inset and opacity animate toward the given state.
 * The track is always drawn at 30% alpha. The fill fades in only for the active dot and extends by
 * the progress fraction, or fully when progress is negative.
 */
@Composable
private fun PaginationDotCircle(
    state: DotState,
    dotsColor: () -> Color,
    isProgress: Boolean,
    progress: () -> Float,
    dimensions: PaginationDotsDefaults.Dimensions,
    animationSpecFactory: PaginationDotsDefaults.AnimationSpecFactory,
    modifier: Modifier = Modifier,
) {
    // Padding on all sides shrinks the drawn width of an edge dot to edgeDotSize, while its slot
    // keeps the inactive width, so the neighbouring dots do not shift.
    val dotSpacing = animateDpAsState(
        targetValue = when (state) {
            DotState.Edge -> (dimensions.inactiveDotWidth - dimensions.edgeDotSize) / 2
            else -> 0.dp
        },
        animationSpec = animationSpecFactory.create()
    )
    // Only the active dot can widen, and only in progress mode; see dotSizeFor.
    val dotSize = animateDpAsState(
        targetValue = when (state) {
            DotState.Active -> dotSizeFor(isProgress, dimensions)
            else -> dimensions.inactiveDotWidth
        },
        animationSpec = animationSpecFactory.create()
    )
    // Outside dots fade out through the graphics layer but keep their slot in the list, so scroll
    // distances stay one slot per dot.
    val alpha = animateFloatAsState(
        targetValue = when (state) {
            DotState.Outside -> 0f
            else -> 1f
        },
        animationSpec = animationSpecFactory.create()
    )
    val contentAlpha = animateFloatAsState(
        targetValue = when (state) {
            DotState.Active -> 1f
            else -> 0f
        },
        animationSpec = animationSpecFactory.create()
    )
    Canvas(
        modifier = modifier
            .height(dimensions.dotHeight)
            .width(dotSize.value)
            .padding(all = dotSpacing.value)
            .graphicsLayer { this.alpha = alpha.value }
    ) {
        val dotColor = dotsColor()
        // Insetting both endpoints by half the height keeps the round caps inside the canvas; a
        // stroke as thick as the canvas turns the line into a pill, or a circle when width equals
        // height.
        val centerY = size.height / 2
        val start = Offset(centerY, centerY)
        val end = Offset(size.width - centerY, centerY)
        drawLine(
            color = dotColor.copy(alpha = 0.3f),
            start = start,
            end = end,
            strokeWidth = size.height,
            cap = StrokeCap.Round
        )
        // Skips the fill, and the progress read, once the fill has faded to zero.
        if (contentAlpha.value > 0f) {
            val progressValue = progress()
            drawLine(
                color = dotColor.copy(alpha = contentAlpha.value),
                start = start,
                end = lerp(start, end, if (progressValue < 0f) 1f else progressValue),
                strokeWidth = size.height,
                cap = StrokeCap.Round
            )
        }
    }
}

/**
 * Outside progress mode the active dot keeps the inactive width and differs from the others only
 * by its fill.
 */
private fun dotSizeFor(
    isProgress: Boolean,
    dimensions: PaginationDotsDefaults.Dimensions,
): Dp = when (isProgress) {
    true -> dimensions.activeDotWidth
    false -> dimensions.inactiveDotWidth
}

private fun PaginationProgress.dotSize(dimensions: PaginationDotsDefaults.Dimensions): Dp =
    dotSizeFor(
        isProgress = this is PaginationProgress.Progress,
        dimensions = dimensions
    )

/**
 * With 10 dots and 7 visible, indices 0..3 give a start of 0, indices 4..6 give starts 1..3, and
 * indices 7..9 give a start of 3.
 */
private fun computeWindowStart(
    firstWindowMiddle: Int,
    lastWindowMiddle: Int,
    maxVisibleDots: Int,
    currentDotIndex: Int,
    dotsCount: Int
): Int {
    val onFirst = currentDotIndex <= firstWindowMiddle
    val onLast = currentDotIndex >= lastWindowMiddle
    return when {
        onFirst -> 0
        onLast -> dotsCount - maxVisibleDots
        else -> currentDotIndex - maxVisibleDots / 2
    }
}

/**
 * For 10 dots and 7 visible, each branch yields start + 6. For example, index 5 gives 8 and the
 * last window gives 9.
 */
private fun computeWindowEnd(
    firstWindowMiddle: Int,
    lastWindowMiddle: Int,
    maxVisibleDots: Int,
    currentDotIndex: Int,
    dotsCount: Int
): Int {
    val onFirst = currentDotIndex <= firstWindowMiddle
    val onLast = currentDotIndex >= lastWindowMiddle
    return when {
        onFirst -> maxVisibleDots - 1
        onLast -> dotsCount - 1
        else -> currentDotIndex + maxVisibleDots / 2
    }
}

/**
 * Scrolls the list by whole dot slots converted to pixels, plus the carried remainder, then snaps
 * so that the window start is the first item.
 */
private suspend fun LazyListState.animateScrollBy(
    density: Density,
    firstWindowMiddle: Int,
    dimensions: PaginationDotsDefaults.Dimensions,
    totalScrollOffsetState: MutableFloatState,
    mode: PaginationProgress,
    animationSpecFactory: PaginationDotsDefaults.AnimationSpecFactory,
    windowStartState: MutableIntState,
    dotsToScroll: Int
){
    val inactiveDotWidthPx = with(density) { dimensions.inactiveDotWidth.toPx() }
    val spacingPx = with(density) { dimensions.spacing.toPx() }
    // For example, 6 px dots, 4 px gaps and a 2-dot step with no remainder give 20 px before the
    // active-dot term.
    val offset = (
        // width of the dots and spacings to scroll by
        ((inactiveDotWidthPx + spacingPx) * dotsToScroll) +
        // remainder left over from the previous scroll
        totalScrollOffsetState.floatValue +
        // the active dot's extra width is only accounted for on longer jumps
        if (
            // dot to scroll count is greater than the amount of initially set middle dots
            abs(dotsToScroll) > firstWindowMiddle
        ){
            with(density) { mode.dotSize(dimensions).toPx() }.let {
                // active dot size
                if (dotsToScroll < 0) {
                    // scrolling backwards: subtract the active dot's extra width
                    -(it - inactiveDotWidthPx)
                } else {
                    // scrolling forwards: add an eighth of the active dot's extra width
                    (it - inactiveDotWidthPx) / 8
                }
            }
        } else 0f
    )
    
    var local = 0f
    // Tracks how far the list actually scrolled; the rest is kept for the next scroll
    scroll {
        // Animates a plain value from 0 to the offset and passes each frame's delta to scrollBy
        // inside the list's scroll scope, which holds the scroll lock for the whole run.
        animate(
            initialValue = 0f,
            targetValue = offset,
            animationSpec = animationSpecFactory.create()
        ) { value, _ ->
            local += scrollBy(value - local)
            // scrollBy returns the pixels actually consumed, so stopping at a list bound leaves a
            // non-zero remainder here.
            totalScrollOffsetState.floatValue = offset - local
        }
    }
    // Runs after the animation finishes and aligns the row exactly on the window start, whatever
    // pixel drift the animation left.
    scrollToItem(index = windowStartState.intValue)
}

/**
 * Emits one item per dot keyed by its index and classifies each against the window; because each
 * item reads the window states, items recompose when the effect moves the window.
 */
private fun LazyListScope.buildDotsRow(
    dotsCount: Int,
    currentIndex: Int,
    mode: PaginationProgress,
    dotsColor: () -> Color,
    progress: (() -> Float)?,
    dimensions: PaginationDotsDefaults.Dimensions,
    animationSpecFactory: PaginationDotsDefaults.AnimationSpecFactory,
    windowStartState: MutableIntState,
    windowEndState: MutableIntState,
) {
    items(
        count = dotsCount,
        key = { it }
    ) { index ->
        val isActive = index == currentIndex

        val windowStart = windowStartState.intValue
        val windowEnd = windowEndState.intValue

        val isOutside = index < windowStart || index > windowEnd

        // Only a window bound that is not the first or last dot of the whole strip is an edge dot.
        // For example, window 2..8 of 10 dots makes dots 2 and 8 small, while window 0..6 makes
        // only dot 6 small.
        val isEdge =
            when {
                index < windowEnd && windowStart + 1 <= index -> false
                index == 0 -> false
                index == dotsCount - 1 -> false
                // dots on the bounds of the window
                else -> true
            }
        // The order settles overlaps: the active dot is never shrunk or hidden, and a dot outside
        // the window is hidden even though the edge test also returns true for it.
        val state = when {
            isActive -> DotState.Active
            isOutside -> DotState.Outside
            isEdge -> DotState.Edge
            else -> DotState.Inactive
        }

        PaginationDotCircle(
            state = state,
            dotsColor = dotsColor,
            isProgress = mode is PaginationProgress.Progress,
            progress = { mode.progress(progress = progress) },
            dimensions = dimensions,
            animationSpecFactory = animationSpecFactory
        )
    }
}

/**
 * A caller-supplied progress lambda takes precedence over the value stored in Progress; any other
 * mode returns -1, which PaginationDotCircle draws as a full fill.
 */
private fun PaginationProgress.progress(progress: (() -> Float)?): Float = when (this) {
    is PaginationProgress.Progress if (progress != null) -> progress()
    is PaginationProgress.Progress -> this.progress
    else -> -1f
}
