/*
 * Draws a dashed border on top of a composable's content as a Modifier. The public dashedBorder
 * overloads go through composed, where a lambda keyed on shape, width, dash lengths and brush is
 * remembered and handed to drawWithCache. drawDashedBorder runs on each cache build: it turns the
 * shape into an outline for the current size and prepares the dashed Stroke, plus an inset outline
 * and paths for non-rectangular shapes. The draw callback it returns calls drawDashedBorderContent
 * on every frame, which paints the content first and then the border.
 */
package ru.pelraro.cloud.uikit.cloudui.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.isSimple
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.unit.Dp

/**
 * on and off are dash and gap lengths in Dp; they become the dashPathEffect intervals in pixels,
 * with phase 0, so the pattern starts at the path's start point.
 */
fun Modifier.dashedBorder(width: Dp, brush: Brush, shape: Shape, on: Dp, off: Dp): Modifier = composed(
    inspectorInfo = debugInspectorInfo {
        // The inspector entry reports width, shape and either the solid colour or the brush; the
        // dash lengths are not listed.
        name = "border"
        properties["width"] = width
        if (brush is SolidColor) {
            properties["color"] = brush.value
            value = brush.value
        } else {
            properties["brush"] = brush
        }
        properties["shape"] = shape
    },
    factory = { dashedBorderComposed(shape, width, on, off, brush) }
)

/**
 * Unpacks the BorderStroke's width and brush and passes shape and dash lengths through unchanged.
 */
fun Modifier.dashedBorder(border: BorderStroke, shape: Shape, on: Dp, off: Dp): Modifier =
    dashedBorder(
        width = border.width,
        brush = border.brush,
        shape = shape, on, off
    )

@Composable
private fun Modifier.dashedBorderComposed(
    shape: Shape,
    width: Dp,
    on: Dp,
    off: Dp,
    brush: Brush
): Modifier {
    // Keying remember on all five inputs keeps the same lambda instance while they are unchanged,
    // and drawWithCache rebuilds its cache when the lambda or the layout size changes.
    val onBuildDrawCache = remember(shape, width, on, off, brush) {
        { scope: CacheDrawScope -> scope.drawDashedBorder(shape, width, on, off, brush) }
    }
    return this.then(Modifier.drawWithCache(onBuildDrawCache))
}

private fun CacheDrawScope.drawDashedBorder(shape: Shape, width: Dp, on: Dp, off: Dp, brush: Brush): DrawResult {
    val border = shape.createOutline(
        size,
        layoutDirection,
        this
    )
    // Dp.Hairline maps to exactly one pixel, whatever the density.
    val borderSize =
        if (width == Dp.Hairline) 1f
        else width.toPx()

    // These stay null or zero unless the size and width checks below pass; a null stroke later
    // means only the content is drawn.
    var roundedRect: Path? = null
    var strokeWidthPath: Stroke? = null
    var borderCacheRect: Outline? = null
    var cornerRadiusAdjustment = 0f
    var outlinePath: Path? = null

    // A zero or negative width, or a layout with a zero side, leaves every border value unset.
    if (borderSize > 0f && size.minDimension
            > 0.0f
    ) {
        // For a plain rectangle only the stroke is needed; the content step insets it by half its
        // width.
        if (border is Outline.Rectangle) {
            strokeWidthPath = Stroke(
                width = borderSize,
                pathEffect = PathEffect.dashPathEffect(
                    intervals = floatArrayOf(
                        on.toPx(),
                        off.toPx()
                    ), phase = 0f
                ),
            )

        } else {
            // The dashed stroke is drawn wider than the border and its inner half is clipped off
            val strokeWidth = borderSize * 1.2f
            // The stroke is 1.2 times the border, so the adjustment is 0.4 times the border; for a
            // 10px border the stroke is 12px, the adjustment 4px and the inset size is 8px smaller
            // on each axis.
            cornerRadiusAdjustment = borderSize - strokeWidth / 2f
            val insetSize = Size(
                size.width - 2 * cornerRadiusAdjustment,
                size.height - 2 * cornerRadiusAdjustment
            )
            // The shape is rebuilt at the inset size, so its corner radii are recomputed for the
            // smaller box rather than scaled.
            borderCacheRect = shape.createOutline(
                size = insetSize,
                layoutDirection = layoutDirection,
                density = this
            )

            strokeWidthPath = Stroke(
                width = strokeWidth,
                pathEffect = PathEffect.dashPathEffect(
                    intervals = floatArrayOf(
                        on.toPx(),
                        off.toPx()
                    ), phase = 0f
                ),
            )

            // The full-size outline as a path: a rounded rectangle becomes a new Path, a generic
            // outline reuses its own path, and any other outline gives null.
            outlinePath = when (border) {
                is Outline.Rounded -> {
                    Path().apply { addRoundRect(border.roundRect) }
                }
                is Outline.Generic -> {
                    border.path
                }
                else -> null
            }
            // Only rounded outlines with unequal corners, or generic outlines, get a path here,
            // shifted by the adjustment so the inset outline is centred in the full bounds; a
            // rounded rectangle with equal corners leaves this null.
            roundedRect =
                if (borderCacheRect is Outline.Rounded && !(borderCacheRect as Outline.Rounded).roundRect.isSimple)
                    Path().apply {
                        addRoundRect((borderCacheRect as Outline.Rounded).roundRect)
                        translate(Offset(cornerRadiusAdjustment, cornerRadiusAdjustment))
                    }
                else if (borderCacheRect is Outline.Generic)
                    Path().apply {
                            addPath(
                                (borderCacheRect as Outline.Generic).path,
                                Offset(cornerRadiusAdjustment, cornerRadiusAdjustment)
                            )
                    }
                else null
        }
    }

    return onDrawWithContent {
        drawDashedBorderContent(strokeWidthPath, borderCacheRect, outlinePath, brush, cornerRadiusAdjustment, roundedRect, border, on, off
        )
    }
}

private fun ContentDrawScope.drawDashedBorderContent(
    strokeWidthPath: Stroke?, borderCacheRect: Outline?, roundedRect: Path?, brush: Brush, cornerRadiusAdjustment: Float, outlinePath: Path?, border: Outline, on: Dp, off: Dp
) {
    // Content is drawn first so the border always lands on top of it.
    drawContent()
    if (strokeWidthPath != null) {
        if (borderCacheRect != null &&
            roundedRect != null
        ) {
            // isSimple means every corner shares one radius, which is why the top-left radius
            // alone is enough to draw the whole inset rectangle below.
            val isRoundedRect =
                if (borderCacheRect is Outline.Rounded) borderCacheRect.roundRect.isSimple
                else false

            withTransform({
                clipPath(roundedRect)
                // The translation centres the inset round rect, whose outline was built at the
                // origin.
                if (isRoundedRect) {
                    translate(cornerRadiusAdjustment, cornerRadiusAdjustment)
                }
            }) {
                when {
                    isRoundedRect -> {
                        val insetRoundRect = (borderCacheRect as Outline.Rounded).roundRect
                        drawRoundRect(
                            brush = brush,
                            topLeft = Offset(insetRoundRect.left, insetRoundRect.top),
                            size = Size(insetRoundRect.width, insetRoundRect.height),
                            cornerRadius = insetRoundRect.topLeftCornerRadius,
                            style = strokeWidthPath
                        )
                    }
                    // Used when the inset outline is not a uniform-corner rounded rectangle.
                    outlinePath != null -> {
                        drawPath(
                            path = outlinePath, brush = brush,
                            style = strokeWidthPath
                        )
                    }
                }
            }

            val canvasWidth = size.width
            val canvasHeight = size.height
            val blendMode = ClipOp.Difference
            clipRect(0f, 0f, canvasWidth, canvasHeight, blendMode) {
                if (isRoundedRect) {
                    val outerRoundRect = (border as Outline.Rounded).roundRect
                    drawRoundRect(
                        brush = brush,
                        topLeft = Offset(outerRoundRect.left, outerRoundRect.top),
                        size = Size(outerRoundRect.width, outerRoundRect.height),
                        cornerRadius = outerRoundRect.topLeftCornerRadius,
                        alpha = 0f,
                        style = Stroke(width = 0f,
                            pathEffect = PathEffect.dashPathEffect(
                                intervals = floatArrayOf(
                                    on.toPx(),
                                    off.toPx()
                                )
                            )))
                } else {
                    drawPath(
                        path = roundedRect,
                        brush = brush,
                        alpha = 0f,
                        style = Stroke(
                            width = 0f,
                            pathEffect = PathEffect.dashPathEffect(
                            intervals = floatArrayOf(on.toPx(), off.toPx())
                        ))
                    )
                }
            }
            // Returning here keeps the rectangle fallback below from drawing a second border.
            return
        }
        // Insetting by half the stroke keeps the whole stroke inside the bounds; for a 100×50 box
        // with a 4px stroke the rectangle starts at (2,2) and is 96×46.
        val halfStroke: Float = strokeWidthPath.width / 2
        val topLeft = Offset(halfStroke, halfStroke)
        drawRect(
            brush = brush,
            topLeft = topLeft,
            size = Size(
                size.width - strokeWidthPath.width,
                size.height - strokeWidthPath.width
            ),
            style = strokeWidthPath
        )
    }
}
