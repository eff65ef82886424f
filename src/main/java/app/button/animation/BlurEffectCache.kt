package app.button.animation

import android.graphics.RenderEffect
import android.graphics.Shader
import android.util.LruCache
import kotlin.math.roundToInt

/**
 * Кеш blur-эффектов: радиус округляется до шага 0.5 px, и для каждого шага
 * переиспользуется один экземпляр RenderEffect.
 */
internal object BlurEffectCache {

    /**
     * Holds at most 64 blur steps; the least recently used effects are evicted beyond that.
     */
    private val cache = LruCache<Int, RenderEffect>(64)

    fun blurEffect(radiusPx: Float): RenderEffect {
        // Radius is quantised to 0.5 px steps, e.g. 1.3 px gives key 3 and a 1.5 px blur. Radii
        // below 0.25 px, and negative ones, still get the minimum 0.5 px blur.
        val key = (radiusPx / 0.5f).roundToInt().coerceAtLeast(1)

        return cache.get(key) ?: run {
            val renderEffect = RenderEffect.createBlurEffect(
                key * 0.5f,
                key * 0.5f,
                Shader.TileMode.DECAL,
            )
            cache.put(key, renderEffect)
            renderEffect
        }
    }
}
