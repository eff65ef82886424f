package com.vk.core.ui.bottomsheet

import android.view.View
import kotlin.math.roundToInt

/**
 * Computes the visual open progress of a bottom sheet from its geometry within [parentHeight].
 *
 * Returns `0` until the visible part of the sheet covers [COLLAPSED_TOP_RATIO] of the parent and `1`
 * once it covers the whole parent, interpolating over the last [REVEAL_RANGE_PROGRESS_FRACTION].
 */
internal fun computeProgress(
    bottomSheetTop: Int,
    parentBottom: Int,
    parentHeight: Int,
): Float {
    // Avoids dividing by zero for an unmeasured parent.
    if (parentHeight <= 0) return 0f
    val sheetTopRatio = (parentBottom - bottomSheetTop).toFloat() / parentHeight.toFloat()
    // With a ratio of 0.9667 and a range of 0.0333, a sheet covering 98.3% of the parent gives
    // progress 0.5.
    val raw = (sheetTopRatio - COLLAPSED_TOP_RATIO) / REVEAL_RANGE_PROGRESS_FRACTION
    return raw.coerceIn(0f, 1f)
}

/**
 * Applies the visibility tied to sheet [progress]: alpha tracks the progress, the scale is a floored
 * progress (never below [CLOSE_BUTTON_MIN_SCALE]), the view is shown only while there is visible
 * progress, and only [isFullyExpanded] makes it enabled and important for accessibility.
 */
internal fun View.applyExpandProgress(progress: Float, isFullyExpanded: Boolean) {
    alpha = progress
    val scale = progress.coerceAtLeast(CLOSE_BUTTON_MIN_SCALE)
    scaleX = scale
    scaleY = scale
    // INVISIBLE rather than GONE keeps the layout stable while hidden.
    visibility = if (progress > 0f) View.VISIBLE else View.INVISIBLE
    isEnabled = isFullyExpanded
    importantForAccessibility = if (isFullyExpanded) {
        View.IMPORTANT_FOR_ACCESSIBILITY_YES
    } else {
        View.IMPORTANT_FOR_ACCESSIBILITY_NO
    }
}

/**
 * Maps a bottom sheet's [slideOffset] to its top inset, moving from [dragHandleArea] towards
 * [statusBarInset] over the first 30% of the slide. Non-finite offsets count as `0`.
 *
 * Never returns less than [statusBarOverlap].
 */
internal fun computeTop(
    dragHandleArea: Int,
    statusBarInset: Int,
    statusBarOverlap: Int,
    slideOffset: Float,
): Int {
    val clampedOffset = if (!slideOffset.isFinite()) 0f else slideOffset
    // Offset 0.15 gives progress 0.5; offsets at or above 0.3 give 1.
    val progress = ((clampedOffset - 0f) / (0.3f - 0f)).coerceIn(0f, 1f)
    // With handle 20, inset 60 and progress 0.5, the result is 20 + 20 = 40.
    val statusExtra = ((statusBarInset - dragHandleArea) * progress).roundToInt()
    return maxOf(dragHandleArea + statusExtra, statusBarOverlap)
}

/**
 * Fraction of the parent height the sheet has to cover before the open progress starts.
 */
private const val COLLAPSED_TOP_RATIO = 0.96666664f

/** Fraction of the total swipe range used for visual progress. */
private const val REVEAL_RANGE_PROGRESS_FRACTION = 1f - COLLAPSED_TOP_RATIO

/** Minimum scale applied together with the open progress. */
private const val CLOSE_BUTTON_MIN_SCALE = 0.6f
