/*
 * Holds one width span (from width, target width and start time) plus the controller fraction at
 * which that span began, and resolves a display width from it. updateWidth either snaps both ends
 * to the new width or, when animating under a loose parent width, opens a new span from the start
 * width to the new target. sizeAtFraction maps the remaining fraction range onto that span. Exact
 * parent widths skip interpolation and clear any latched lock width.
 */
package com.vk.core.compose.component.button.animation

import kotlin.ranges.coerceIn

/**
 * Stores the current width animation span for a button.
 *
 * Width can be resolved in three ways:
 * - measured layout updates target and start widths
 * - [sizeAtFraction] interpolates between them for the active span
 * - lockWidth intrinsics use the locked or last displayed width
 */
internal class WidthAnimationState {
    private var initialized = false
    private var height: Int = 0
    var targetWidth: Int = 0
        private set
    private var fromWidth: Int = 0
    private var animationStartTime: Long = 0L
    private var parentWidthExact = false
    private var lockedWidth: Int? = null
    /**
     * Controller fraction at which the current span starts, kept within 0..1.
     */
    private var widthFraction = 0f

    fun setWidthFraction(fraction: Float) {
        widthFraction = fraction.coerceIn(0f, 1f)
    }

    /**
     * Gets the fraction from ButtonAnimations.rippleState, using the time elapsed since the span
     * started.
     */
    fun sizeAtTime(uptimeMillis: Long): LayoutSize {
        val rippleState = ButtonAnimations.rippleState(
            elapsedMillis = uptimeMillis - animationStartTime
        )
        return sizeAtFraction(fraction = rippleState.widthFraction)
    }

    fun updateWidth(
        width: Int,
        height: Int,
        parentWidthIsExact: Boolean,
        lockWidth: Boolean,
        uptimeMillis: Long,
        fallbackWidth: Int?,
        animateWidthChange: Boolean
    ): LayoutSize {
        // The start width is the caller's displayed width; without one it is the current
        // interpolated width, or the new width itself on the first call.
        val startWidth = fallbackWidth ?: if (initialized) {
            sizeAtTime(uptimeMillis = uptimeMillis).width
        } else {
            width
        }
        this.height = height
        parentWidthExact = parentWidthIsExact
        val resolvedWidth = resolveRequestedWidth(
            width = width,
            parentWidthIsExact = parentWidthIsExact,
            lockWidth = lockWidth,
            startWidth = startWidth
        )

        if (initialized && animateWidthChange) {
            return if (parentWidthIsExact) {
                resetWidth(
                    width = resolvedWidth,
                    height = height,
                    uptimeMillis = uptimeMillis
                )
            } else {
                // An unchanged target leaves the running span alone instead of restarting it.
                if (targetWidth != resolvedWidth) {
                    fromWidth = startWidth
                    targetWidth = resolvedWidth
                    animationStartTime = uptimeMillis
                }
                sizeAtTime(uptimeMillis = uptimeMillis)
            }
        }

        // Non-animated path: both ends snap to the new width, so every later fraction returns
        // resolvedWidth.
        fromWidth = resolvedWidth
        targetWidth = resolvedWidth
        animationStartTime = uptimeMillis
        initialized = true
        return LayoutSize(resolvedWidth, height)
    }

    fun resolveLockedWidth(
        lockWidth: Boolean,
        fallbackWidth: Int?
    ): Int? {
        // Null tells the caller to fall back to the child's own intrinsics.
        if (!lockWidth || parentWidthExact) {
            return null
        }
        return lockedWidth ?: fallbackWidth
    }

    fun sizeAtFraction(fraction: Float): LayoutSize {
        if (!initialized || parentWidthExact) {
            return LayoutSize(targetWidth, height)
        }

        val startFraction = widthFraction
        // Maps fraction from startFraction..1 onto 0..1. A start of 0.4 and a fraction of 0.7 give
        // 0.5, so a span from 100 to 200 yields 150. A start of 1 jumps straight to the target.
        val rampFraction = if (startFraction < 1f) {
            ((fraction - startFraction) / (1f - startFraction)).coerceIn(0f, 1f)
        } else {
            1f
        }
        val width = fromWidth + ((targetWidth - fromWidth) * rampFraction)
        // toInt truncates toward zero, so 150.9 becomes 150.
        return LayoutSize(width = width.toInt(), height = height)
    }

    private fun resetWidth(width: Int, height: Int, uptimeMillis: Long): LayoutSize {
        // A zero width with a positive target keeps the span and reports the old target instead of
        // collapsing to zero.
        val resetToStart = width == 0 && targetWidth > 0
        if (!resetToStart) {
            fromWidth = width
            targetWidth = width
            animationStartTime = uptimeMillis
        }
        return LayoutSize(
            width = if (resetToStart) targetWidth else width,
            height = height
        )
    }

    private fun resolveRequestedWidth(
        width: Int,
        parentWidthIsExact: Boolean,
        lockWidth: Boolean,
        startWidth: Int
    ): Int {
        if (parentWidthIsExact) {
            lockedWidth = null
            return width
        }
        if (!lockWidth) {
            lockedWidth = null
            return width
        }

        // The first locked measure latches startWidth. Later locked measures keep that value until
        // an unlock or an exact parent width clears it.
        lockedWidth?.let { return it }
        return startWidth.also { latchedWidth -> lockedWidth = latchedWidth }
    }
}
