/*
 * Renders a white, blur-masked ellipse into an ARGB bitmap of the requested rounded size and wraps
 * it in a clamped BitmapShader, reusing the last shader while the size and radius stay the same.
 */
package com.vk.core.compose.material

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Shader

import kotlin.math.roundToInt

/**
 * Reuses a [android.graphics.BitmapShader] that contains a blurred white ellipse,
 * recreated when the size or blur radius changes.
 */
internal class OvalShaderCache {

    private var cachedWidth = 0
    private var cachedHeight = 0
    private var cachedBlurRadius = Float.NaN
    private var cachedShader: BitmapShader? = null

    fun getOvalShader(widthPx: Float, heightPx: Float, layerBlurRadiusPx: Float): BitmapShader {
        // Rounded and kept at least 1 because a bitmap needs positive dimensions; these rounded
        // values are also what the cache compares.
        val width = widthPx.roundToInt().coerceAtLeast(1)
        val height = heightPx.roundToInt().coerceAtLeast(1)

        cachedShader?.takeIf {
            cachedWidth == width && cachedHeight == height && cachedBlurRadius == layerBlurRadiusPx
        }?.let { return it }

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // Mask filter radius derived from the layer blur radius, never negative
        val blurMaskRadius = ((layerBlurRadiusPx / 2.3f - 0.5f) / 0.57735f).coerceAtLeast(0f)
        // Example: a layer radius of 23px gives (10 - 0.5) / 0.57735 ≈ 16.45px. Any layer radius
        // up to 1.15px clamps to 0, makeBlurMaskFilter returns null and the oval is drawn
        // hard-edged.
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            maskFilter = makeBlurMaskFilter(blurMaskRadius)
        }

        Canvas(bitmap).drawOval(0f, 0f, width.toFloat(), height.toFloat(), paint)
        return BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).also {
            cachedWidth = width
            cachedHeight = height
            cachedBlurRadius = layerBlurRadiusPx
            cachedShader = it
        }
    }

    private companion object
}
