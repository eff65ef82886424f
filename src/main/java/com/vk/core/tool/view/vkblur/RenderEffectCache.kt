/*
 * Shares blur RenderEffects across callers on API 31+ by rounding each radius to a half-pixel
 * step, so nearby radii reuse one effect held in a bounded LRU cache.
 */
package com.vk.core.tool.view.vkblur

import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import android.util.LruCache
import androidx.annotation.RequiresApi
import kotlin.math.roundToInt

@RequiresApi(Build.VERSION_CODES.S)
internal object RenderEffectCache {

    private const val BLUR_STEP_PX = 0.5f

    /**
     * The key is the radius counted in BLUR_STEP_PX units. Up to 64 such entries are kept, and the
     * least recently used one is evicted first.
     */
    private val effectCache = LruCache<Int, RenderEffect>(64)

    fun getBlurEffect(radiusPx: Float): RenderEffect {
        // Radius is quantized to BLUR_STEP_PX so that close radii share one cached effect
        val quantizedRadius = (radiusPx / BLUR_STEP_PX)
            .roundToInt()
            .coerceAtLeast(1)

        return effectCache.get(quantizedRadius) ?: run {
            // Example: 3.3px becomes 6.6, rounds to 7, and gives 3.5px. 0.1px rounds to 0 and is
            // raised to 1, which gives 0.5px, so the radius passed on is never zero.
            val normalizedRadius = quantizedRadius * BLUR_STEP_PX

            // DECAL treats pixels outside the bounds as transparent, so the blurred edges fade
            // out.
            RenderEffect.createBlurEffect(
                normalizedRadius,
                normalizedRadius,
                Shader.TileMode.DECAL
            ).also { created ->
                effectCache.put(quantizedRadius, created)
            }
        }
    }
}
