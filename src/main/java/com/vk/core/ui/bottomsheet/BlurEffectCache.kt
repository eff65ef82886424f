/*
 * Reuses blur RenderEffects on API 31+ by rounding radii to 0.5 px steps, kept in a 64-entry LRU
 * cache.
 */
package com.vk.core.ui.bottomsheet

import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import android.util.LruCache
import androidx.annotation.RequiresApi
import kotlin.math.roundToInt

internal object BlurEffectCache {
    private const val BLUR_STEP_PX: Float = 0.5f
    private const val MAX_CACHE_SIZE: Int = 64

    private val effectCache = LruCache<Int, RenderEffect>(MAX_CACHE_SIZE)

    @RequiresApi(Build.VERSION_CODES.S)
    fun getBlurEffect(radiusPx: Float): RenderEffect {
        // The key counts half-pixel steps and is at least 1. A radius of 3.3 px gives key 7, so a
        // 3.5 px effect; 0 px gives a 0.5 px effect.
        val key = (radiusPx / BLUR_STEP_PX).roundToInt().coerceAtLeast(1)
        val cacheKey = key

        return effectCache[cacheKey] ?: run {
            val quantizedRadiusPx = cacheKey * BLUR_STEP_PX
            val newEffect = RenderEffect.createBlurEffect(
                quantizedRadiusPx,
                quantizedRadiusPx,
                Shader.TileMode.DECAL,
            )
            effectCache.put(cacheKey, newEffect)
            newEffect
        }
    }
}
