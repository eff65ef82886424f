/*
 * Hands out blur RenderEffects keyed by radius in half-pixel steps, and reuses up to 64 of them
 * through an LRU cache.
 */
package blur.effect

import android.graphics.RenderEffect
import android.graphics.Shader
import android.util.LruCache

import kotlin.math.roundToInt

/**
 * LRU-кэш эффектов [RenderEffect]: при обновлении блюра эффект берется из кэша,
 * а не создается заново
 */

internal object BlurEffectCache {
    private val cache = LruCache<Int, RenderEffect>(64)

    fun getBlurEffect(radiusKey: Int): RenderEffect {
        return cache[radiusKey] ?: createBlurEffect(radiusKey).also { effect ->
            cache.put(radiusKey, effect)
        }
    }

    private fun createBlurEffect(radiusKey: Int): RenderEffect {
        val radius = radiusKey * (1f / 2f)
        return RenderEffect.createBlurEffect(
            radius,
            radius,
            Shader.TileMode.DECAL
        )
    }

    /**
     * Doubles the radius and rounds it, never going below 1. For example, 3.3 px gives key 7,
     * which createBlurEffect turns back into a 3.5 px blur. A radius of 0 px still yields key 1,
     * which is a 0.5 px blur.
     */
    fun radiusToKey(radiusPx: Float): Int {
        return (radiusPx / (1f / 2f)).roundToInt().coerceAtLeast(1)
    }
}
