package ru.pelraro.synolio.runtime.evsanix.custom.blurview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import android.view.View

/** Draws the captured [Bitmap] into its `RenderEffect` blur on API 31+; [backgroundFallbackColor] on older OS. */
class BlurBackgroundView(context: Context) : View(context) {

    private var capturedBitmap: Bitmap? = null
    private var backgroundFallbackColor: Int = 0

    private var overlayColor: Int = 0

    /** Scale factor between the live view and the cached blur bitmap. */
    private var downsampleFactor: Float = DEFAULT_DOWNSAMPLE_FACTOR

    private var scrollCompensator: ScrollCompensator? = null
    private val bitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG)

    init {
        setWillNotDraw(false)
    }

    /**
     * Without a compensator onDraw draws nothing, so this must be attached before the blur can
     * show.
     */
    fun attachScrollCompensator(compensator: ScrollCompensator) {
        scrollCompensator = compensator
    }

    fun setDownsampleFactor(factor: Float) {
        downsampleFactor = factor
    }

    fun setBitmap(bitmap: Bitmap?) {
        capturedBitmap = bitmap
        invalidate()
    }

    fun setOverlayColor(color: Int) {
        overlayColor = color
        invalidate()
    }

    /** Tint over the blurred layer; a color value of 0 draws nothing. */
    private fun drawOverlayIfNeeded(canvas: Canvas) {
        if (overlayColor == Color.TRANSPARENT) return
        canvas.drawColor(overlayColor)
    }

    fun setBackgroundFallbackColor(color: Int) {
        backgroundFallbackColor = color
        invalidate()
    }

    /** `RenderEffect` blur needs API 31+. */
    private fun isBlurSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

    /**
     * Below API 31 there is no blur to render, and `onDraw`'s bitmap path bails without drawing;
     * this branches `onDraw` onto an opt-in flat fill in that case.
     */
    private fun shouldUseFallback(): Boolean = !isBlurSupported() && backgroundFallbackColor != 0

    fun applyBlurEffect(radius: Float) {
        if (!isBlurSupported()) return
        val effect = RenderEffect.createBlurEffect(radius, radius, Shader.TileMode.CLAMP)
        setRenderEffect(effect)
    }

    fun clearBlurEffect() {
        if (!isBlurSupported()) return
        setRenderEffect(null)
    }

    /**
     * The fallback fill applies only below API 31 and only when a non-zero fallback color was set;
     * otherwise older devices draw nothing.
     */
    override fun onDraw(canvas: Canvas) {
        if (shouldUseFallback()) {
            canvas.drawColor(backgroundFallbackColor)
            drawOverlayIfNeeded(canvas)
            return
        }
        if (!isBlurSupported()) return
        val bitmap = capturedBitmap ?: return
        val compensator = scrollCompensator ?: return
        // The delta from the compensator is applied after scaling, so it is in bitmap coordinates.
        val (dx, dy) = compensator.drawDelta(downsampleFactor)
        val saveCount = canvas.save()
        // Scaling up by the downsample factor stretches the small bitmap back to view size, e.g.
        // 540x960 at factor 2 fills 1080x1920; FILTER_BITMAP_FLAG smooths that stretch.
        canvas.scale(downsampleFactor, downsampleFactor, 0f, 0f)
        try {
            canvas.translate(-dx, -dy)
            canvas.drawBitmap(bitmap, 0f, 0f, bitmapPaint)
        } finally {
            canvas.restoreToCount(saveCount)
        }
        // The overlay is drawn after the restore, so it covers the whole view unscaled.
        drawOverlayIfNeeded(canvas)
    }

    companion object {
        private const val DEFAULT_DOWNSAMPLE_FACTOR = 2f
    }
}
