/*
 * Paints the layers of a material transition onto a Canvas from a MaterialMotionState snapshot: a
 * centred blurred ellipse, retained bitmaps faded by their alphas, a stroke ring cut from the
 * retained bitmap, an optional solid target background, and inner shadows. Paints, paths and rects
 * are fields reused on every call, so each method overwrites the paint state it needs, and the
 * shadow path resets xfermode and mask filter when it is done. Blur mask filters come from a
 * shared MaterialBlurMaskFilterCache keyed by radius. The draw method runs the ellipse (unless it
 * is set to sit over content) and then the inner shadows. The other public draw methods are left
 * for the caller to order.
 */
package com.vk.core.tool.view.vkblur

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import androidx.core.graphics.ColorUtils
import com.vk.core.extensions.resolveColor
import com.vk.core.tool.view.vkblur.VkMaterial.Config
import com.vk.core.tool.view.vkblur.VkMaterial.Config.OverlayBlendMode
import com.vk.core.tool.view.vkblur.VkMaterial.Config.OverlayLayer
import com.vk.core.tool.view.vkblur.VkMaterial.Config.OverlayShader.ThemeColor
import com.vk.core.tool.view.vkblur.VkMaterial.Config.OverlayShader.LayerStack
import com.vk.core.tool.view.vkblur.VkMaterial.Config.OverlayShader.SolidColor
import kotlin.math.abs

class MaterialDrawer(
    private val context: Context
) {

    private companion object;

    /**
     * Shared by the inner-shadow fill and the target background, so each of them sets color (and
     * the background also clears the shader) before drawing.
     */
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val retainedPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val retainedPhotonPaint =
        Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val ellipsePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * draw looks these up by each shadow's index, so a state may hold at most two inner shadows.
     */
    private val shadowPaints = List(2) { Paint(Paint.ANTI_ALIAS_FLAG) }

    /**
     * DST_OUT removes destination pixels wherever the source is opaque. The inner shadow uses it
     * to punch its blurred hole.
     */
    private val clearXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)

    private val clipPath = Path()
    private val holePath = Path()
    private val strokeBounds = RectF()
    private val shadowBounds = RectF()
    private val maskFilterCache = MaterialBlurMaskFilterCache()

    // Source-over compositing of src onto dst
    private fun alphaBlend(dst: Int, src: Int): Int {
        // Example: dst opaque black and src red at alpha 128 give srcAlpha of about 0.5 and
        // outAlpha 1, so red becomes 255*0.5/1, which is about 127 after truncation.
        val srcAlpha = Color.alpha(src) / 255f

        // These early exits also guarantee outAlpha >= srcAlpha > 0 below, so blend never divides
        // by zero.
        if (srcAlpha >= 1f) return src
        if (srcAlpha <= 0f) return dst

        val dstAlpha = Color.alpha(dst) / 255f
        val outAlpha = srcAlpha + dstAlpha * (1f - srcAlpha)

        fun blend(shift: Int): Int {
            val s = ((src ushr shift) and 0xFF) * srcAlpha
            val d = ((dst ushr shift) and 0xFF) * dstAlpha * (1f - srcAlpha)
            return ((s + d) / outAlpha).toInt()
        }

        return Color.argb(
            (outAlpha * 255).toInt(),
            blend(16),
            blend(8),
            blend(0)
        )
    }

    /**
     * Fills the rounded rect with the shadow colour in an offscreen layer, then erases a blurred,
     * inset rounded rect from it. What is left is a soft band along the inner edges.
     */
    private fun drawInnerShadow(
        canvas: Canvas,
        bounds: RectF,
        cornerRadius: Float,
        backgroundColor: Int,
        shadow: MaterialMotionState.InnerShadow,
        shadowPaint: Paint
    ) {
        val shadowAlpha =
            (Color.alpha(shadow.color) * shadow.alpha)
                .toInt()
                .coerceIn(0, 255)

        fillPaint.color = ColorUtils.setAlphaComponent(shadow.color, shadowAlpha)
        shadowPaint.color = Color.WHITE
        shadowPaint.maskFilter =
            maskFilterCache.getMaskFilter(shadow.blurRadiusPx)

        // Keeps the inset rect at least about 2px across. For bounds of 100x40, maxSpread is 19,
        // so a spread of 30 is clamped to 19.
        val maxSpread =
            (minOf(bounds.width(), bounds.height()) / 2f - 1f)
                .coerceAtLeast(0f)

        val spread =
            shadow.spreadPx.coerceIn(0f, maxSpread)

        shadowBounds.set(bounds)
        shadowBounds.inset(spread, spread)

        // Keeps the inner corner concentric with the outer one. For a radius of 16 and a spread of
        // 6, the inner radius is 10.
        val innerRadius =
            (cornerRadius - spread).coerceAtLeast(0f)

        // The layer confines DST_OUT to the shadow fill. Without it, the erase would cut through
        // content already on the canvas.
        val saveCount = canvas.saveLayer(bounds, null)

        try {
            canvas.drawRoundRect(
                bounds,
                cornerRadius,
                cornerRadius,
                fillPaint
            )

            // Only alpha matters under DST_OUT, which is why this paint is drawn in white.
            shadowPaint.xfermode = clearXfermode

            canvas.drawRoundRect(
                shadowBounds,
                innerRadius,
                innerRadius,
                shadowPaint
            )

        } finally {
            // shadowPaints persist across frames, so xfermode and maskFilter are cleared before
            // the layer is composited back.
            shadowPaint.xfermode = null
            shadowPaint.maskFilter = null
            canvas.restoreToCount(saveCount)
        }
    }

    /**
     * Allows a 1px mismatch, since float bounds rarely equal integer bitmap sizes exactly.
     */
    private fun isSameSize(bitmap: Bitmap, bounds: RectF): Boolean {
        return abs(bitmap.width - bounds.width()) <= 1f &&
                abs(bitmap.height - bounds.height()) <= 1f
    }

    /**
     * Flattens a layer stack into one colour, starting from transparent. Only SolidColor layers
     * with SourceOver blending contribute, and every other layer is skipped.
     */
    private fun composeOverlayColor(layers: List<OverlayLayer>): Int {
        var color = Color.TRANSPARENT

        layers.forEach { layer ->
            val shader = layer.shader

            if (shader is SolidColor) {
                val srcColor = shader.color

                if (layer.blendMode == OverlayBlendMode.SourceOver) {
                    color = alphaBlend(color, srcColor)
                }
            }
        }

        return color
    }

    private fun resolveOverlayColor(
        config: Config
    ): Int {
        // Unknown shader types resolve to transparent.
        val shader = config.fallbackOverlayShader

        return when (shader) {
            is SolidColor ->
                shader.color

            is ThemeColor ->
                context.resolveColor(shader.colorAttr)

            is LayerStack ->
                composeOverlayColor(shader.layers)

            else -> Color.TRANSPARENT
        }
    }

    /**
     * Centres a shape sized as fractions of the bounds. For example, 200x100 bounds with fractions
     * 0.5 and 0.4 give a 100x40 shape whose left edge is centerX minus 50.
     */
    fun drawEllipse(
        canvas: Canvas,
        bounds: RectF,
        cornerRadius: Float,
        ellipse: MaterialMotionState.Ellipse
    ) {
        // A fully faded ellipse is skipped, which avoids a needless blurred draw.
        if (ellipse.alpha <= 0f) return

        val ellipseWidth = bounds.width() * ellipse.widthFraction
        val ellipseHeight = bounds.height() * ellipse.heightFraction

        val left = bounds.centerX() - ellipseWidth / 2f
        val top = bounds.centerY() - ellipseHeight / 2f

        ellipsePaint.color = ColorUtils.setAlphaComponent(
            ellipse.color,
            (Color.alpha(ellipse.color) * ellipse.alpha).toInt().coerceIn(0, 255)
        )
        ellipsePaint.maskFilter = maskFilterCache.getMaskFilter(ellipse.blurRadiusPx)

        if (ellipse.isOval) {
            canvas.drawOval(
                left,
                top,
                left + ellipseWidth,
                top + ellipseHeight,
                ellipsePaint
            )
        } else {
            canvas.drawRoundRect(
                left,
                top,
                left + ellipseWidth,
                top + ellipseHeight,
                cornerRadius,
                cornerRadius,
                ellipsePaint
            )
        }
    }

    /**
     * Stretches the whole retained bitmap into bounds. A retainedAlpha of 0.5 gives a paint alpha
     * of 127.
     */
    fun drawRetainedLayer(
        canvas: Canvas,
        bounds: RectF,
        state: MaterialMotionState
    ) {
        val bitmap = state.retainedLayer ?: return

        if (state.retainedAlpha <= 0f) return

        retainedPaint.alpha =
            (state.retainedAlpha * 255)
                .toInt()
                .coerceIn(0, 255)

        canvas.drawBitmap(
            bitmap,
            null,
            bounds,
            retainedPaint
        )
    }

    fun drawRetainedPhotonLayer(
        canvas: Canvas,
        bounds: RectF,
        state: MaterialMotionState
    ) {
        val bitmap = state.retainedPhotonLayer ?: return

        if (state.retainedPhotonAlpha <= 0f) return

        retainedPhotonPaint.alpha =
            (state.retainedPhotonAlpha * 255)
                .toInt()
                .coerceIn(0, 255)

        canvas.drawBitmap(
            bitmap,
            null,
            bounds,
            retainedPhotonPaint
        )
    }

    /**
     * Draws only a ring of strokeWidth along the rounded edge, cut from the retained bitmap. Its
     * alpha fades out as targetAlpha grows: 0.8 * (1 - 0.25) = 0.6, which is paint alpha 153.
     */
    fun drawStrokedBitmap(
        canvas: Canvas,
        bounds: RectF,
        cornerRadius: Float,
        strokeWidth: Float,
        state: MaterialMotionState
    ) {
        val bitmap = state.retainedLayer ?: return
        val backgroundAlpha =
            state.retainedAlpha *
            (1f - state.targetAlpha.coerceIn(0f, 1f))

        if (backgroundAlpha <= 0f) return
        if (strokeWidth <= 0f) return

        // The ring is taken from a bitmap stretched onto bounds, so it is drawn only when the
        // sizes match. Otherwise the edge pixels would land in the wrong place.
        if (!isSameSize(bitmap, bounds)) return

        retainedPaint.alpha =
            (backgroundAlpha * 255)
                .toInt()
                .coerceIn(0, 255)

        clipPath.reset()

        clipPath.addRoundRect(
            bounds,
            cornerRadius,
            cornerRadius,
            Path.Direction.CW
        )

        strokeBounds.set(bounds)
        strokeBounds.inset(strokeWidth, strokeWidth)

        // When the stroke is wide enough to consume the bounds, no hole is cut and the whole
        // rounded rect is drawn.
        if (!strokeBounds.isEmpty) {
            holePath.reset()

            val innerCornerRadius =
                (cornerRadius - strokeWidth)
                    .coerceAtLeast(0f)

            holePath.addRoundRect(
                strokeBounds,
                innerCornerRadius,
                innerCornerRadius,
                Path.Direction.CW
            )

            clipPath.op(
                holePath,
                Path.Op.DIFFERENCE
            )
        }

        // The save/restore pair keeps the ring clip from leaking into later draws on the same
        // canvas.
        val save = canvas.save()

        try {
            canvas.clipPath(clipPath)

            canvas.drawBitmap(
                bitmap,
                null,
                bounds,
                retainedPaint
            )

        } finally {
            canvas.restoreToCount(save)
        }
    }

    fun drawTargetBackground(
        canvas: Canvas,
        bounds: RectF,
        cornerRadius: Float,
        state: MaterialMotionState
    ) {
        // A null override means the target has no solid background, and nothing is drawn.
        val overrideColor =
            state.targetBackgroundColorOverride ?: return

        // The shader is cleared in case fillPaint had one set, so that the flat override colour is
        // what gets drawn.
        fillPaint.shader = null
        fillPaint.color = overrideColor

        canvas.drawRoundRect(
            bounds,
            cornerRadius,
            cornerRadius,
            fillPaint
        )
    }

    fun draw(
        canvas: Canvas,
        bounds: RectF,
        cornerRadius: Float,
        state: MaterialMotionState
    ) {
        // When ellipseOverContent is set, the ellipse is left for the caller to draw later, above
        // content.
        if (!state.ellipseOverContent) {
            drawEllipse(
                canvas,
                bounds,
                cornerRadius,
                state.ellipse
            )
        }

        val overlayColor =
            resolveOverlayColor(state.targetConfig)

        // Shadows are drawn in list order, each through its own paint picked by index.
        state.innerShadows.forEachIndexed { index, shadow ->
            drawInnerShadow(
                canvas = canvas,
                bounds = bounds,
                cornerRadius = cornerRadius,
                backgroundColor = overlayColor,
                shadow = shadow,
                shadowPaint = shadowPaints[index]
            )
        }
    }
}
