/*
 * Draws a border that follows a picture's shape inside its bounds, with an optional wider ring of
 * a second color underneath. The companion invoke keeps one remembered instance per call site and
 * copies the latest arguments into its snapshot-state fields on every recomposition. invoke works
 * out both widths during composition, then a Canvas draws the gap stroke first and the border
 * stroke over it.
 */
package com.vk.core.compose.component.image.border

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.translate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import com.vk.core.compose.component.semantics.applySemantics
import app.compose.defaults.avatarDefaults

class ColorBorder private constructor(
    withGap: Boolean,
    color: Color,
    gapColor: Color,
    width: Dp,
    configuration: SemanticsConfiguration?
) : Border {

    /**
     * Held in snapshot state so that values assigned by the companion invoke are picked up by the
     * composition and drawing that read them.
     */
    var configuration by mutableStateOf(configuration)

    var color by mutableStateOf(color)
    var gapColor by mutableStateOf(gapColor)
    var withGap by mutableStateOf(withGap)
    var width by mutableStateOf(width)

    @Composable
    override fun calculateBorderGap(size: DpSize): Dp {
        // The gap is zero unless withGap is set; otherwise its width is avatarDefaults().ringWidth
        // for this size.
        return if (withGap) {
            avatarDefaults().ringWidth(size)
        } else {
            Dp(0f)
        }
    }

    @Composable
    override fun calculateWidth(size: DpSize): Dp {
        // Dp.Unspecified, the factory default, falls back to the interface default, which takes
        // the avatar corner radius for the smaller dimension.
        return if (width == Dp.Unspecified) {
            super.calculateWidth(size)
        } else {
            width
        }
    }

    @Composable
    override fun invoke(
        size: DpSize,
        shape: Shape,
        modifier: Modifier
    ) {
        // Both widths are computed here because the calculate methods are @Composable and cannot
        // be called inside the draw lambda.
        val width: Dp = calculateWidth(size)
        val gapWidth: Dp = calculateBorderGap(size)
        Canvas(
            modifier = modifier.applySemantics(configuration).clip(shape)
        ) {
            val borderWidthPx = width.toPx()
            // The gap stroke is gap plus border wide, and the border stroke is drawn over its
            // outer part. For example, a 2dp border with a 3dp gap gives a 5dp gap stroke, leaving
            // a 3dp band of gapColor just inside the 2dp border.
            if (withGap) {
                drawBorder(
                    shape = shape,
                    strokeWidthPx = gapWidth.toPx() + borderWidthPx,
                    color = gapColor
                )
            }
            // The qualifier makes sure the color field is used, not any other color in scope.
            drawBorder(
                shape = shape,
                strokeWidthPx = borderWidthPx,
                color = this@ColorBorder.color
            )
        }
    }

    private fun DrawScope.drawBorder(
        shape: Shape,
        strokeWidthPx: Float,
        color: Color
    ) {
        val halfStrokeWidth = strokeWidthPx / 2
        val stroke = Stroke(width = strokeWidthPx)
        // The outline is shrunk by the full stroke width because the stroke is centred on the
        // outline and spreads half its width to each side.
        val width = size.width - strokeWidthPx
        val height = size.height - strokeWidthPx
        // The outline is shrunk by the stroke width and shifted by half of it,
        // so the stroke is drawn fully inside the bounds.
        val offset = Offset(halfStrokeWidth, halfStrokeWidth)
        val outline = shape.createOutline(
            size = Size(width = width, height = height),
            layoutDirection = layoutDirection,
            density = this
        ).let {
            when (it) {
                is Outline.Rounded -> {
                    // Rounded and Rectangle outlines are rebuilt from translated geometry, while a
                    // Generic outline has its path moved in place and is reused.
                    Outline.Rounded(it.roundRect.translate(offset))
                }
                is Outline.Generic -> {
                    it.path.translate(offset)
                    it
                }
                is Outline.Rectangle -> {
                    Outline.Rectangle(it.rect.translate(offset))
                }
            }
        }

        drawOutline(outline, color, style = stroke)
    }

    companion object {

        @Composable
        operator fun invoke(
            color: Color,
            withGap: Boolean = false,
            gapColor: Color = avatarDefaults().ringColor(),
            width: Dp = Dp.Unspecified,
            configuration: SemanticsConfiguration? = null
        ): ColorBorder {
            // remember has no keys, so the constructor arguments only apply on the first
            // composition. Later changes reach the instance through the assignments below.
            val border = remember {
                ColorBorder(
                    withGap = withGap,
                    color = color,
                    gapColor = gapColor,
                    width = width,
                    configuration = configuration
                )
            }
            border.withGap = withGap
            border.color = color
            border.width = width
            border.gapColor = gapColor
            border.configuration = configuration
            return border
        }
    }
}
