/*
 * Turns a blur radius in pixels into a shared BlurEffect. blurEffectFor rounds the radius to
 * half-pixel steps through radiusToBlurSize and uses the step count as the key of an LRU cache
 * that holds up to 128 effects. It creates and stores an effect only on a miss, so animated radii
 * that round to the same step share one object.
 */
package com.vk.design.motion.compose

import android.util.LruCache
import androidx.compose.ui.graphics.BlurEffect
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.RenderEffect
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

/**
 * Кэширует RenderEffect размытия по квантованному радиусу.
 */
object BlurEffectCache {

    private fun createDaemonThread(runnable: Runnable): Thread {
        return Thread(runnable, "vk-on-click-motion-compose-effects").apply { setDaemon(true) }
    }

    private val renderEffectCache = LruCache<Int, RenderEffect>(128)
    private val objectCache = LruCache<Int, Any>(8)

    private val executor = ThreadPoolExecutor(
        1, 1,
        30L, TimeUnit.SECONDS,
        ArrayBlockingQueue(/* capacity = */ 8),
        { createDaemonThread(it) },
        ThreadPoolExecutor.AbortPolicy(),
    ).apply {
        allowCoreThreadTimeOut(true)
    }

    const val poolSize = 8

    fun blurEffectFor(radiusPx: Float): RenderEffect {
        // A non-positive radius maps to 0 and is raised to 1, so callers always get an effect of
        // at least 0.5 px. For radiusPx = 3.2 the key is round(6.4) = 6 and the effect radius is
        // 3.0.
        val forBlurSize = radiusToBlurSize(radiusPx).coerceAtLeast(1)
        return renderEffectCache.get(forBlurSize)
            ?: BlurEffect(
                    radiusX = forBlurSize * 0.5f,
                    radiusY = forBlurSize * 0.5f,
                    edgeTreatment = TileMode.Decal,
                )
                .also { renderEffectCache.put(forBlurSize, it) }
    }

    /** Квантует радиус с шагом 0.5 px; для неположительного радиуса возвращает 0. */
    fun radiusToBlurSize(radiusPx: Float): Int {
        if (radiusPx <= 0f) {
            return 0
        }
        return (radiusPx / 0.5f).roundToInt().coerceAtLeast(1)
    }
}
