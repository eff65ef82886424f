/*
 * Float rectangle for overlay menu motion geometry; every operation returns a new instance and
 * leaves the receiver as it is.
 */
package com.vk.core.view.components.context.menu

data class OverlayMenuMotionBounds(
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float
) {
    /**
     * Keeps the larger left/top and the smaller right/bottom. With no overlap the result has left
     * > right or top > bottom and is not normalized.
     */
    fun intersect(other: OverlayMenuMotionBounds): OverlayMenuMotionBounds {
        return OverlayMenuMotionBounds(
            left = left.coerceAtLeast(other.left),
            top = top.coerceAtLeast(other.top),
            right = right.coerceAtMost(other.right),
            bottom = bottom.coerceAtMost(other.bottom)
        )
    }

    /**
     * Edges that equal other's edges still count as containing.
     */
    fun contains(other: OverlayMenuMotionBounds): Boolean {
        return left <= other.left &&
            top <= other.top &&
            right >= other.right &&
            bottom >= other.bottom
    }

    fun scaleAroundCenter(scale: Float): OverlayMenuMotionBounds {
        val centerX = (left + right) / 2f
        val centerY = (top + bottom) / 2f
        // Example: 0..100 with scale 0.5 gives center 50 and half width 25, so 25..75. A negative
        // scale swaps the edges.
        val halfWidth = (right - left) * scale / 2f
        val halfHeight = (bottom - top) * scale / 2f

        return OverlayMenuMotionBounds(
            left = centerX - halfWidth,
            top = centerY - halfHeight,
            right = centerX + halfWidth,
            bottom = centerY + halfHeight
        )
    }
}
