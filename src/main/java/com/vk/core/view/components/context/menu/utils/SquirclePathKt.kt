/*
 * Fills a reusable Path with a rounded rectangle whose corners ease gradually into the straight
 * edges rather than joining them as plain circular arcs. Each corner is three cubics: a transition
 * from the edge to a shoulder point, a circular arc approximated by one cubic, and a mirrored
 * transition to the next edge. The path starts on the left edge and goes round the top-left,
 * top-right, bottom-right and bottom-left corners, reflecting the top-left coordinates for the
 * other three.
 */
package com.vk.core.view.components.context.menu.utils

import android.graphics.Path
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.tan

internal fun buildSquirclePath(path: Path, width: Float, height: Float, cornerRadius: Float) {
    // Rewinding clears earlier contours, so the early return below leaves an empty path.
    path.rewind()
    val r = min(cornerRadius, min(width / 2f, height / 2f))
    if (r <= 0f) return

    // Smoothness is capped so that cornerExtent = (1+s)·r never exceeds half the shorter side.
    // Width 100, height 60 and radius 20 give 60/40 − 1 = 0.5 and a cornerExtent of 30, so the
    // straight left and right edges shrink to zero length. A radius of half the shorter side
    // yields 0, which gives a plain arc.
    val smoothness = (min(width, height) / (2f * r) - 1f).coerceIn(0f, 0.6f)
    val alpha = (smoothness * (PI / 4)).toFloat()
    val cornerExtent = (1f + smoothness) * r
    val shoulderX = (1f - cos(alpha)) * r
    val shoulderY = (1f - sin(alpha)) * r
    val arcSpan = cornerExtent - shoulderY - tan(alpha / 2f) * r * cos(alpha)
    val controlOffset = arcSpan / 3f
    // 4/3·tan(θ/4)·r is the usual control-point distance for a cubic approximating a circular arc
    // of angle θ. Here θ is the (1−s)·90° left between the two shoulders.
    val bezierDistance = 4f / 3f * tan(((1f - smoothness) * (PI / 2)).toFloat() / 4f) * r

    val ctrl1Y = shoulderY - bezierDistance * cos(alpha)
    val ctrl2X = shoulderX + bezierDistance * sin(alpha)
    val near = cornerExtent - 2f * controlOffset
    val far = cornerExtent - 3f * controlOffset

    path.moveTo(0f, cornerExtent)
    path.cubicTo(0f, near, 0f, far, shoulderX, shoulderY)
    // Swapping the x and y coordinates makes this arc symmetric about the corner's diagonal.
    path.cubicTo(ctrl2X, ctrl1Y, ctrl1Y, ctrl2X, shoulderY, shoulderX)
    path.cubicTo(far, 0f, near, 0f, cornerExtent, 0f)

    path.lineTo(width - cornerExtent, 0f)
    path.cubicTo(width - near, 0f, width - far, 0f, width - shoulderY, shoulderX)
    path.cubicTo(width - ctrl1Y, ctrl2X, width - ctrl2X, ctrl1Y, width - shoulderX, shoulderY)
    path.cubicTo(width, far, width, near, width, cornerExtent)

    path.lineTo(width, height - cornerExtent)
    path.cubicTo(width, height - near, width, height - far, width - shoulderX, height - shoulderY)
    path.cubicTo(width - ctrl2X, height - ctrl1Y, width - ctrl1Y, height - ctrl2X, width - shoulderY, height - shoulderX)
    path.cubicTo(width - far, height, width - near, height, width - cornerExtent, height)

    path.lineTo(cornerExtent, height)
    path.cubicTo(near, height, far, height, shoulderY, height - shoulderX)
    path.cubicTo(ctrl1Y, height - ctrl2X, ctrl2X, height - ctrl1Y, shoulderX, height - shoulderY)
    path.cubicTo(0f, height - far, 0f, height - near, 0f, height - cornerExtent)
    path.close()
}
