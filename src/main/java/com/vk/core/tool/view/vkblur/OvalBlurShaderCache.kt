/*
 * Draws a white oval blurred by a mask filter into an ARGB bitmap and wraps it in a clamped
 * BitmapShader, keeping only the most recent result. The stored shader is reused while the rounded
 * size and the raw radius match, and is rebuilt otherwise, so alternating between two sizes
 * redraws on every call.
 */
package com.vk.core.tool.view.vkblur

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import kotlin.math.roundToInt

/** Per-layer oval-blur mask cache keyed by rounded size + raw filter radius. */
internal class OvalBlurShaderCache {

    private var cachedWidth = 0
    private var cachedHeight = 0
    /**
     * NaN never compares equal, so the first call always rebuilds.
     */
    private var cachedRadius = Float.NaN
    private var cachedShader: BitmapShader? = null

    /**
     * Returns a [BitmapShader] containing a blurred white oval. Cached per
     * (rounded width, rounded height, radius) tuple.
     */
    fun getOvalBlurShader(widthPx: Float, heightPx: Float, layerBlurRadiusPx: Float): BitmapShader {
        // Rounding gives 0 for sizes under 0.5, and a bitmap needs at least 1 px per side.
        val w = widthPx.roundToInt().coerceAtLeast(1)
        val h = heightPx.roundToInt().coerceAtLeast(1)
        var shader = cachedShader
        if (shader != null &&
            cachedWidth == w && cachedHeight == h && cachedRadius == layerBlurRadiusPx
        ) {
            return shader
        }
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        // For a layer radius of 10: (10 / 2.3 - 0.5) / 0.57735 ≈ 6.66. At 1.15 or below the result
        // clamps to 0, createBlurMaskFilter returns null, and the oval is drawn with no blur.
        val maskRadius = ((layerBlurRadiusPx / 2.3f - 0.5f) / 0.57735f)
            .coerceAtLeast(0f)
        val bitmapCanvas = Canvas(bitmap)
        val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = 0xFFFFFFFF.toInt()
            maskFilter = createBlurMaskFilter(maskRadius)
        }
        bitmapCanvas.drawOval(0f, 0f, w.toFloat(), h.toFloat(), bitmapPaint)
        shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        cachedWidth = w
        cachedHeight = h
        cachedRadius = layerBlurRadiusPx
        cachedShader = shader
        return shader
    }
}
