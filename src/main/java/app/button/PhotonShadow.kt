/*
 * Paints a layered shadow decoration behind a button's content, driven by a ButtonSpec held in
 * Compose state. On each draw it builds the shape outline, clips to it and stacks two vertically
 * offset inner shadows, an optional blurred fill, an optional radial gradient and a border, then
 * draws the content on top. Paints and the outline path are cached in fields between draws. The
 * path cache compares against the size field that decorate stores first, so that assignment must
 * stay ahead of getOutlinePath.
 */
package app.button

import android.graphics.BlurMaskFilter
import android.graphics.RadialGradient
import android.graphics.Shader

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb

import kotlin.math.max

import backdropblur.createBlurPaint
import backdropblur.drawInnerShadow

import app.compose.defaults.ButtonSpec

class PhotonShadow constructor(
    spec: ButtonSpec
) : Photon() {

    /**
     * Reading spec inside the draw lambda makes a new spec assignment redraw the decoration.
     */
    var spec: ButtonSpec by mutableStateOf(spec)

    private var outlinePath: Path? = null
    /**
     * Size the cached outline path was built for. The path is rebuilt when the draw size or the
     * outline changes.
     */
    private var cachedPathSize: Size = Size.Zero
    /**
     * Together with cachedPathSize, this decides whether outlinePath can be reused.
     */
    private var cachedOutline: Outline? = null

    /**
     * Native paints reused across draws, created lazily the first time their layer has a visible
     * color.
     */
    private var gradientPaint: android.graphics.Paint? = null
    private var blurPaint: android.graphics.Paint? = null

    /**
     * Paints returned by drawShadow and fed back to it as its cache, one per inner shadow layer.
     */
    private var firstBlurPaint: Paint? = null
    private var secondBlurPaint: Paint? = null

    /**
     * Last draw size and corner radius, written at the start of each draw; getOutlinePath has no
     * DrawScope and compares against this size field.
     */
    private var size: Size = Size.Zero
    private var cornerRadius: Float = 0f

    override fun Modifier.decorate(): Modifier = drawWithContent {
        // This must come before getOutlinePath, whose cache check reads this field rather than the
        // draw scope's size.
        this@PhotonShadow.size = size

        val outline = spec.shape.createOutline(size, layoutDirection, this)
        // Only the top-left horizontal radius is kept and used for every corner of the native
        // round rects, so rectangles and generic outlines draw with radius 0.
        cornerRadius = when (outline) {
            is Outline.Rounded -> outline.roundRect.topLeftCornerRadius.x
            else -> 0f
        }
        val outlinePath = getOutlinePath(outline)

        // All shadow layers are drawn clipped to the button's outline
        clipPath(outlinePath, ClipOp.Intersect) {
            // Each inner shadow uses its own spec offset and blur radius, and they are drawn in
            // order so the second lies over the first.
            firstBlurPaint = drawShadow(
                outline,
                shadowColor = spec.firstShadowColor,
                backgroundColor = spec.backgroundColor,
                offsetPx = spec.firstShadowOffset.toPx(),
                blurRadiusPx = spec.firstShadowBlurRadius.toPx(),
                cached = firstBlurPaint
            )
            secondBlurPaint = drawShadow(
                outline,
                shadowColor = spec.secondShadowColor,
                backgroundColor = spec.backgroundColor,
                offsetPx = spec.secondShadowOffset.toPx(),
                blurRadiusPx = spec.secondShadowBlurRadius.toPx(),
                cached = secondBlurPaint
            )

            drawBlurShadow()
            drawGradientShadow()
            // The stroke is centered on the outline and its outer half is clipped away, so
            // doubling the width leaves primaryBorderWidth visible inside, e.g. 1.dp becomes a
            // 2.dp stroke showing 1.dp.
            drawOutline(
                outline,
                spec.primaryBorderColor,
                style = Stroke(width = spec.primaryBorderWidth.toPx() * 2)
            )
        }

        // Content is drawn after and outside the clip, so the shadows sit beneath it and never
        // cover it.
        drawContent()
    }

    private fun DrawScope.drawBlurShadow() {
        // A fully transparent color skips the layer without creating a paint.
        val color = spec.blurShadowColor.takeIf { it.alpha > 0f } ?: return

        val blurRadius = spec.blurShadowRadius.toPx()

        val p = blurPaint
            ?: android.graphics.Paint().apply {
                isAntiAlias = true
                maskFilter = BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL)
            }.also { blurPaint = it }
        p.color = color.toArgb()
        // Here size is the DrawScope's size, so the blurred paint fills the whole bounds and the
        // outer clip trims it to the shape.
        drawContext.canvas.nativeCanvas.drawRoundRect(
            0f,
            0f,
            size.width,
            size.height,
            cornerRadius,
            cornerRadius,
            p
        )
    }

    private fun DrawScope.drawShadow(
        outline: Outline,
        shadowColor: Color,
        backgroundColor: Color,
        offsetPx: Float,
        blurRadiusPx: Float,
        cached: Paint?
    ): Paint {
        // The returned paint is stored by the caller and passed back as cached on later draws.
        val p = cached ?: createBlurPaint(
            blurRadiusPx = blurRadiusPx
        )
        drawInnerShadow(
            outline,
            p,
            backgroundColor,
            shadowColor,
            Offset(0f, offsetPx).packedValue
        )

        return p
    }

    private fun DrawScope.drawGradientShadow() {
        val color = spec.gradientColor.takeIf { it.alpha > 0f } ?: return

        // The gradient reaches the midpoint of the longer side, e.g. a 200 by 48 px button gets
        // radius 100, fading from the color at the center to transparent at the edge.
        val radius = max(size.width, size.height) / 2f
        val p = gradientPaint ?: android.graphics.Paint().apply {
            isAntiAlias = true
        }.also { gradientPaint = it }

        // The shader is rebuilt on every draw so it follows the current size and color.
        p.shader = RadialGradient(
            size.width / 2f,
            size.height / 2f,
            radius,
            color.toArgb(),
            android.graphics.Color.TRANSPARENT,
            Shader.TileMode.CLAMP
        )

        drawContext.canvas.nativeCanvas.drawRoundRect(
            0f,
            0f,
            size.width,
            size.height,
            cornerRadius,
            cornerRadius,
            p
        )
    }

    private fun getOutlinePath(
        outline: Outline
    ): Path {
        // The cache is keyed by size and outline, so a shape change at the same size rebuilds the path.
        if (outlinePath != null && cachedPathSize == size && cachedOutline == outline) {
            // The non-null assertion holds because the condition just checked outlinePath.
            return outlinePath!!
        } else {
            val path = Path()

            // The when covers Outline's three kinds, copying the outline's geometry into a fresh
            // path.
            when (outline) {
                is Outline.Generic -> path.addPath(outline.path)
                is Outline.Rectangle -> path.addRect(outline.rect)
                is Outline.Rounded -> path.addRoundRect(outline.roundRect)
            }

            // The cache key is updated together with the path so the next draw at the same size
            // and outline reuses it.
            outlinePath = path
            cachedPathSize = size
            cachedOutline = outline

            return path
        }
    }

}
