/*
 * Draws two shadow layers beneath a view by filling a path supplied by the caller with each
 * layer's color and blur. Each layer is offset and scaled around the path's bounds, and the
 * content is then drawn on top. Setting shadows rebuilds the fill paints and invalidates the view.
 */
package content.shadow

import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.View

internal class ViewContentShadowDrawer(
    private val view: View,
) {
    private val firstPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val secondPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bounds = RectF()

    var shadows: VkContentShadows? = null
        set(value) {
            if (field == value) return
            field = value
            applyShadows(value)
            view.invalidate()
        }

    fun draw(
        canvas: Canvas,
        path: Path,
        drawContent: (Canvas) -> Unit,
    ) {
        val currentShadows = shadows
        if (currentShadows == null || !currentShadows.isVisible()) {
            drawContent(canvas)
            return
        }

        // The path's bounds drive spread scaling; an empty path means there is no shape to shadow.
        path.computeBounds(bounds, true)
        if (bounds.isEmpty) {
            drawContent(canvas)
            return
        }

        drawLayer(canvas, path, currentShadows.first, firstPaint)
        drawLayer(canvas, path, currentShadows.second, secondPaint)
        drawContent(canvas)
    }

    private fun drawLayer(
        canvas: Canvas,
        path: Path,
        layer: VkContentShadowLayer,
        paint: Paint,
    ) {
        if (!layer.enabled || Color.alpha(layer.color) == 0) return

        val scaleX = scaleFactor(layer.spread, bounds.width())
        val scaleY = scaleFactor(layer.spread, bounds.height())
        val save = canvas.save()
        try {
            canvas.translate(layer.offsetX, layer.offsetY)
            // Scaling pivots on the path's centre, so spread grows the shape equally on each side.
            canvas.scale(scaleX, scaleY, bounds.centerX(), bounds.centerY())
            canvas.drawPath(path, paint)
        } finally {
            canvas.restoreToCount(save)
        }
    }

    private fun applyShadows(value: VkContentShadows?) {
        applyBlur(firstPaint, value?.first)
        applyBlur(secondPaint, value?.second)
    }

    private fun applyBlur(paint: Paint, layer: VkContentShadowLayer?) {
        // Unlike the other drawers, this paint's color is the layer color itself, because a path
        // has no colors of its own to tint.
        paint.color = layer?.color ?: Color.TRANSPARENT
        val blurRadius = layer?.blurRadius?.takeIf { it > 0F }
        paint.maskFilter = blurRadius?.let {
            BlurMaskFilter(it, BlurMaskFilter.Blur.NORMAL)
        }
    }
}
