/*
 * Precomputes a palette of 17 blur effects for one peak radius and density, and shares each
 * palette through a small LRU cache. The first caller of getOrCreate for a new key starts
 * rendering on a single background daemon thread. Rendering publishes whole new arrays through an
 * atomic reference: even steps come first, then odd steps, so getEffect always reads a complete
 * snapshot. Until the first array is published, getEffect returns null. Once rendering ends (it
 * succeeds, a step fails or the executor rejects the task), the rendered flag is set and each
 * queued listener is called at most once.
 */
package com.vk.design.motion.view

import android.graphics.RenderEffect
import android.graphics.Shader
import android.util.LruCache
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.abs
import kotlin.math.roundToInt

internal class BlurEffectCache private constructor(
    private val peakRadiusDp: Float,
    private val density: Float,
) {
    /**
     * Written only once, to true, by markRendered. It is read from any thread by addListener and
     * isRendered.
     */
    @Volatile
    private var rendered = false
    /**
     * Starts as the shared all-null fallback array. It is replaced with freshly built arrays and
     * is never changed in place.
     */
    private val renderedEffects = AtomicReference(renderFallbacks)
    private val listeners = ConcurrentLinkedQueue<CancellableListener>()

    /**
     * The second check covers a render that finishes between the first check and add, after
     * markRendered has already drained the queue. If both paths reach the listener, callOnce still
     * runs the action only once.
     */
    fun addListener(listener: CancellableListener) {
        if (rendered) {
            listener.callOnce()
        } else {
            listeners.add(listener)
            if (rendered) {
                listeners.remove(listener)
                listener.callOnce()
            }
        }
    }

    /**
     * Rounds the radius to the nearest of 16 steps of the peak and clamps the result into 0..16.
     * For example, peak 20 and radius 7 give 7*16/20 = 5.6, which becomes index 6.
     */
    fun getEffect(radiusDp: Float): RenderEffect? {
        val index = (radiusDp * RADIUS_STEPS / peakRadiusDp)
            .roundToInt()
            .coerceIn(0, RADIUS_STEPS)
        return renderedEffects.get()[index]
    }

    fun isRendered(): Boolean {
        return rendered
    }

    /**
     * Cancelling first stops the action even if markRendered has already polled this listener.
     */
    fun removeListener(listener: CancellableListener) {
        listener.cancel()
        listeners.remove(listener)
    }

    private fun renderEffects() {
        try {
            val effects = arrayOfNulls<RenderEffect>(RADIUS_STEPS + 1)
            // Even steps are published before odd ones; a failed step stops the rendering.
            val complete = renderEffect(effects, evenSteps)
            // Publishes the even-step palette right away so that readers get coarse blur levels
            // before the odd steps are ready.
            renderedEffects.set(prepareOtherEffects(effects))
            if (complete) {
                renderEffect(effects, oddSteps)
                renderedEffects.set(prepareOtherEffects(effects))
            }
        } finally {
            // The finally block makes listeners fire even when an exception escapes rendering.
            markRendered()
        }
    }

    private fun markRendered() {
        // The flag is set before draining, which pairs with the recheck in addListener.
        rendered = true
        var listener = listeners.poll()
        while (listener != null) {
            listener.callOnce()
            listener = listeners.poll()
        }
    }

    private fun renderEffect(effects: Array<RenderEffect?>, steps: IntArray): Boolean {
        for (step in steps) {
            // Converts the step to pixels as peak * step / 16 * density, so peak 20dp, step 4 and
            // density 2 give 10px. The first null result returns false and leaves the later steps
            // empty.
            val effect = createBlurEffect(peakRadiusDp * step / RADIUS_STEPS * density) ?: return false
            effects[step] = effect
        }
        return true
    }

    /**
     * Fills every step with the closest rendered effect; a step with no rendered effect
     * closer than its distance to zero stays without blur.
     */
    private fun prepareOtherEffects(materializedEffects: Array<RenderEffect?>): Array<RenderEffect?> {
        val effects = arrayOfNulls<RenderEffect>(RADIUS_STEPS + 1)
        for (index in 1..RADIUS_STEPS) {
            var closestEffect: RenderEffect? = null
            // A candidate must be strictly closer than step 0, and ties keep the lower candidate.
            // With only even steps, index 3 takes step 2, while index 1 stays null because step 2
            // is not closer than zero.
            var closestDistance = index
            for (candidate in 1..RADIUS_STEPS) {
                val effect = materializedEffects[candidate] ?: continue
                val distance = abs(candidate - index)
                if (distance < closestDistance) {
                    closestEffect = effect
                    closestDistance = distance
                }
            }
            effects[index] = closestEffect
        }
        return effects
    }

    private fun tryRenderEffect() {
        try {
            // With one thread and eight queued slots, AbortPolicy throws once the queue is full.
            executor.execute {
                renderEffects()
            }
        } catch (rejected: RejectedExecutionException) {
            // A rejected task still marks the palette rendered, with the all-null fallback, so
            // listeners are not left waiting.
            markRendered()
        }
    }

    internal companion object Factory {

        private const val RADIUS_STEPS = 16
        private val renderFallbacks = Array<RenderEffect?>(RADIUS_STEPS + 1) { null }
        private val evenSteps = intArrayOf(2, 4, 6, 8, 10, 12, 14, 16)
        private val oddSteps = intArrayOf(1, 3, 5, 7, 9, 11, 13, 15)
        /**
         * Single worker thread; allowCoreThreadTimeOut lets it exit after 30 seconds idle.
         */
        private val executor: Executor = ThreadPoolExecutor(
            /* corePoolSize = */ 1,
            /* maximumPoolSize = */ 1,
            /* keepAliveTime = */ 30,
            /* unit = */ TimeUnit.SECONDS,
            /* workQueue = */ ArrayBlockingQueue(8),
            /* threadFactory = */ { runnable -> createThread(runnable) },
            /* handler = */ ThreadPoolExecutor.AbortPolicy()
        ).also { it.allowCoreThreadTimeOut(true) }
        private val cache = LruCache<PaletteKey, BlurEffectCache>(8)

        fun getOrCreate(
            peakRadiusDp: Float,
            density: Float,
        ): BlurEffectCache? {
            // Rejects zero, negative, NaN and infinite inputs, so getEffect never divides by a
            // non-positive peak.
            if (peakRadiusDp <= 0 || !peakRadiusDp.isFinite() || density <= 0 || !density.isFinite()) return null
            // The key holds raw float bits, so only exactly equal values share a palette.
            val key = PaletteKey(
                peakRadiusDp.toBits(),
                density.toBits()
            )
            var created: BlurEffectCache? = null
            // Lookup and insert happen under one lock, so concurrent callers get the same
            // instance. Only the inserting caller sets created and starts rendering, and it does
            // so outside the lock.
            val palette = synchronized(cache) {
                cache[key] ?: BlurEffectCache(peakRadiusDp, density).also {
                    cache.put(key, it)
                    created = it
                }
            }
            created?.tryRenderEffect()
            return palette
        }

        private fun createThread(runnable: Runnable): Thread {
            return Thread(runnable, "vk-on-click-motion-effects").also {
                // A daemon thread does not keep the process alive.
                it.isDaemon = true
            }
        }

        private fun createBlurEffect(radius: Float): RenderEffect? {
            return try {
                RenderEffect.createBlurEffect(radius, radius, Shader.TileMode.CLAMP)
            } catch (ignored: RuntimeException) {
                null
            }
        }
    }

    private data class PaletteKey(
        val peakRadiusDpBits: Int,
        val densityBits: Int,
    )

    class CancellableListener(private val action: () -> Unit) {
        /**
         * getAndSet makes the action run at most once across threads, and not start once cancel
         * has cleared the flag.
         */
        private val active = AtomicBoolean(true)

        fun cancel() {
            active.set(false)
        }

        fun callOnce() {
            if (active.getAndSet(false)) {
                action.invoke()
            }
        }
    }
}
