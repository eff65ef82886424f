/*
 * Scales a child's size along one axis by a fraction that is read at measure time. The child is
 * measured at its natural size along the motion axis. The layout then reports that size multiplied
 * by the fraction and keeps the cross axis unchanged. The child is offset inside the smaller
 * bounds according to the spec's child alignment, and any sub-pixel part of that offset goes into
 * a layer translation.
 */
package com.vk.design.motion.compose

import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth
import com.vk.design.motion.api.MotionAxis
import kotlin.math.roundToInt
import motion.CollapseSpec

class MotionFractionModifier(
    private val fraction: () -> Float,
    private val spec: CollapseSpec.Collapse,
) : LayoutModifier {
    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints,
    ): MeasureResult {
        // The clamp keeps a fraction outside 0..1 from giving a negative size or one larger than
        // the child.
        val f = fraction().coerceIn(0f, 1f)
        val measurePassConstraints =
            if (f >= 1f) {
                constraints
            } else {
                // While collapsing, measure the child unbounded along the motion axis.
                when (spec.axis) {
                    MotionAxis.Horizontal -> constraints.copy(minWidth = 0, maxWidth = Constraints.Infinity)
                    MotionAxis.Vertical -> constraints.copy(minHeight = 0, maxHeight = Constraints.Infinity)
                }
            }
        val placeable = measurable.measure(measurePassConstraints)
        val reportedWidth =
            when (spec.axis) {
                // For example, a child 200 px wide at f = 0.5 reports a width of 100, while its
                // height stays unchanged.
                MotionAxis.Horizontal -> (placeable.width * f).roundToInt()
                MotionAxis.Vertical -> placeable.width
            }
        val reportedHeight =
            when (spec.axis) {
                MotionAxis.Horizontal -> placeable.height
                MotionAxis.Vertical -> (placeable.height * f).roundToInt()
            }
        // Clamping to the incoming constraints can differ from the scaled size: with a minWidth of
        // 150, the 100 from the example becomes 150.
        val width = constraints.constrainWidth(reportedWidth)
        val height = constraints.constrainHeight(reportedHeight)
        val xOff = edgeOffset(width, placeable.width, spec.childAlignment)
        val yOff = edgeOffset(height, placeable.height, spec.childAlignment)
        // roundToInt rounds to the nearest integer, so an xOff of 12.6 places the child at 13 and
        // leaves -0.4 for translationX.
        val x = if (spec.axis == MotionAxis.Horizontal) xOff.roundToInt() else 0
        val y = if (spec.axis == MotionAxis.Vertical) yOff.roundToInt() else 0
        return layout(width, height) {
            placeable.placeRelativeWithLayer(x, y) {
                // The sub-pixel remainder of the offset is applied as a translation.
                translationX = if (spec.axis == MotionAxis.Horizontal) xOff - x else 0f
                translationY = if (spec.axis == MotionAxis.Vertical) yOff - y else 0f
            }
        }
    }
}
