/*
 * Rounds blur radii to half-pixel steps and reuses one blur effect per step, keeping up to 128
 * recently used ones.
 */
package com.vk.design.motion.view

import android.graphics.RenderEffect
import android.graphics.Shader
import android.util.LruCache
import kotlin.math.roundToInt

/**
 * Caches blur effects by radius key so equal radii reuse one `RenderEffect`.
 */
internal object RenderEffectFactory {

    private const val BLUR_RADIUS_CACHE_STEP_PX = 0.5f

    private val blurCache = LruCache<Int, RenderEffect>(128)

    fun getBlurEffect(radiusKey: Int) =
        blurCache.get(radiusKey) ?: run {
            val radiusPx = radiusKey * BLUR_RADIUS_CACHE_STEP_PX
            RenderEffect.createBlurEffect(
                radiusPx,
                radiusPx,
                Shader.TileMode.DECAL
            ).also { blurCache.put(radiusKey, it) }
        }

    /**
     * For example, 3.2 px gives 6.4, which rounds to key 6 and a 3.0 px blur. A radius of 0.1 px
     * rounds to 0 and is raised to key 1, a 0.5 px blur.
     */
    fun radiusToKey(radiusPx: Float): Int =
        (radiusPx / BLUR_RADIUS_CACHE_STEP_PX).roundToInt().coerceAtLeast(1)
}
