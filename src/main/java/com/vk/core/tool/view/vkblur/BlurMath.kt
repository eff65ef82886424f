/*
 * Converts a blur radius into a sigma and builds a three-stop diagonal LinearGradient for a
 * rectangle.
 */
package com.vk.core.tool.view.vkblur

import android.graphics.LinearGradient
import android.graphics.Shader
import kotlin.ranges.coerceAtLeast

internal object BlurMath {

    /**
     * Halves both inputs, takes the difference, divides it by 0.57735 and clamps the result at
     * zero. For example, a radius of 32 px and a scale of 2 give 16 − 1 = 15 and 15 / 0.57735 ≈
     * 25.98.
     */
    fun computeBlurSigma(blurRadiusPx: Float, snapshotScale: Float): Float {
        val gaussianRadius = blurRadiusPx * 0.5f - snapshotScale * 0.5f
        return (gaussianRadius / 0.57735f).coerceAtLeast(0f)
    }

    fun createGradientShader(
        left: Float, top: Float,
        width: Float, height: Float,
        colors: IntArray
    ): Shader {
        // The end point is d/|d|², so a pixel's gradient position is 0.37·(x−left)/width +
        // 0.63·(y−top)/height. The top-left corner gets 0 and the bottom-right corner gets 1.
        val gradientDirX = 0.37f / width
        val gradientDirY = 0.63f / height
        val normFactor = gradientDirX * gradientDirX + gradientDirY * gradientDirY

        val endX = left + gradientDirX / normFactor
        val endY = top + gradientDirY / normFactor

        // colors must hold exactly three entries to match the three positions.
        return LinearGradient(
            left, top, endX, endY,
            colors, floatArrayOf(0f, 0.5f, 1f),
            Shader.TileMode.CLAMP
        )
    }
}
