/*
 * Draws up to two shadow layers under a view's content. It first renders that content into a
 * reusable offscreen ARGB bitmap, then redraws the bitmap tinted to each layer's color, blurred,
 * offset and scaled by spread, and finally draws the real content on top. Setting shadows rebuilds
 * both paints and invalidates the view. The bitmap follows the view size, so drawing needs a
 * laid-out view. The bitmap and its canvas are kept across frames and are recreated only when the
 * size changes or after releaseBitmap.
 */
package content.shadow

import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import android.view.View

internal class BitmapContentShadowDrawer(
    private val view: View,
) {
    /**
     * Offscreen target and the canvas that draws into it; ensureBitmap sets both together and
     * releaseBitmap clears both together.
     */
    private var bitmap: Bitmap? = null
    private var canvas: Canvas? = null
    private val firstPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val secondPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val bounds = RectF()

    /**
     * Equal values are ignored, so a repeated set neither rebuilds filters nor invalidates the
     * view.
     */
    var shadows: VkContentShadows? = null
        set(value) {
            if (field == value) return
            field = value
            applyShadows(value)
            view.invalidate()
        }

    fun draw(
        canvas: Canvas,
        drawContent: (Canvas) -> Unit,
    ) {
        val currentShadows = shadows
        if (currentShadows == null || !currentShadows.isVisible()) {
            drawContent(canvas)
            return
        }

        val offscreenBitmap = ensureBitmap()
        if (offscreenBitmap == null) {
            drawContent(canvas)
            return
        }

        // The bitmap is reused across frames, so it is cleared before the content is drawn into it
        // again.
        offscreenBitmap.eraseColor(Color.TRANSPARENT)
        requireNotNull(this.canvas).let(drawContent)
        updateBounds(offscreenBitmap)
        // The first layer is drawn before the second, so the second sits above it, and both sit
        // below the content.
        drawLayer(canvas, offscreenBitmap, currentShadows.first, firstPaint)
        drawLayer(canvas, offscreenBitmap, currentShadows.second, secondPaint)
        drawContent(canvas)
    }

    fun releaseBitmap() {
        canvas = null
        bitmap = null
    }

    private fun drawLayer(
        canvas: Canvas,
        bitmap: Bitmap,
        layer: VkContentShadowLayer,
        paint: Paint,
    ) {
        if (!layer.enabled || Color.alpha(layer.color) == 0) return

        val scaleX = scaleFactor(layer.spread, bounds.width())
        val scaleY = scaleFactor(layer.spread, bounds.height())
        val save = canvas.save()
        try {
            canvas.translate(layer.offsetX, layer.offsetY)
            canvas.scale(scaleX, scaleY, bounds.centerX(), bounds.centerY())
            canvas.drawBitmap(bitmap, 0F, 0F, paint)
        } finally {
            canvas.restoreToCount(save)
        }
    }

    private fun ensureBitmap(): Bitmap? {
        val width = view.width
        val height = view.height
        // A zero-sized view gets no bitmap, and draw falls back to plain content.
        if (width <= 0 || height <= 0) return null

        val currentBitmap = bitmap
        if (currentBitmap != null && currentBitmap.width == width && currentBitmap.height == height) {
            return currentBitmap
        }

        releaseBitmap()
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { createdBitmap ->
            bitmap = createdBitmap
            canvas = Canvas(createdBitmap)
        }
    }

    private fun updateBounds(bitmap: Bitmap) {
        val left = view.paddingLeft.toFloat()
        val top = view.paddingTop.toFloat()
        val right = (bitmap.width - view.paddingRight).toFloat()
        val bottom = (bitmap.height - view.paddingBottom).toFloat()
        // If padding leaves no positive area, the whole bitmap becomes the bounds used for
        // scaling.
        if (right > left && bottom > top) {
            bounds.set(left, top, right, bottom)
        } else {
            bounds.set(0F, 0F, bitmap.width.toFloat(), bitmap.height.toFloat())
        }
    }

    private fun applyShadows(value: VkContentShadows?) {
        applyLayer(firstPaint, value?.first)
        applyLayer(secondPaint, value?.second)
    }

    private fun applyLayer(paint: Paint, layer: VkContentShadowLayer?) {
        // SRC_IN replaces every color of the bitmap with the layer color while keeping its alpha,
        // which gives a silhouette of the content.
        paint.colorFilter = layer?.let { PorterDuffColorFilter(it.color, PorterDuff.Mode.SRC_IN) }
        val blurRadius = layer?.blurRadius?.takeIf { it > 0F }
        paint.maskFilter = blurRadius?.let {
            BlurMaskFilter(it, BlurMaskFilter.Blur.NORMAL)
        }
    }
}
