/*
 * Blurs source bitmaps off the main thread and caches the results per source bitmap and radius.
 * getBlurredBitmap returns a cached result at once. Otherwise it queues one task per key on a
 * single worker thread and returns null. That task downscales and blurs with RenderScript, caches
 * the result, then posts onReady to the main thread so the caller can ask again. Keys that failed
 * are remembered and skipped.
 */
package com.vk.core.tool.view.vkblur

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.LruCache
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Shared blurred bitmap cache.
 *
 * Content bitmaps are downscaled and blurred with [android.renderscript.ScriptIntrinsicBlur]
 * on a background thread; results are kept in a shared LRU cache.
 */
internal object StaticBlurRenderer {

    /**
     * The limit counts bytes, because sizeOf returns each bitmap's byteCount, so up to 32 MiB of
     * blurred bitmaps is kept.
     */
    private val blurCache = object : LruCache<CacheKey, Bitmap>(32 * 1024 * 1024) {
        override fun sizeOf(key: CacheKey, value: Bitmap): Int = value.byteCount
    }

    /**
     * Both sets are read and written only while holding the pendingKeys lock, from the caller's
     * thread and from the worker thread.
     */
    private val pendingKeys = Collections.newSetFromMap(HashMap<CacheKey, Boolean>())
    private val failedKeys = Collections.newSetFromMap(HashMap<CacheKey, Boolean>())
    /**
     * A single thread runs blur tasks one at a time in submission order. Being a daemon, it does
     * not keep the JVM alive.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "StaticBlurCompat").apply { isDaemon = true }
    }
    private val mainHandler = Handler(Looper.getMainLooper())

    private const val MAX_FAILED = 8

    /**
     * Returns a cached blurred bitmap when available, or null while async blur work is running.
     *
     * @param onReady Invoked on the main thread after the blurred bitmap has been cached.
     */
    fun getBlurredBitmap(
        context: Context,
        sourceBitmap: Bitmap,
        blurRadiusPx: Float,
        onReady: () -> Unit
    ): Bitmap? {
        val key = CacheKey(sourceBitmap, blurRadiusPx)
        val cached = blurCache.get(key)
        if (cached != null) return cached

        evictCollectedEntries()

        // A key that failed earlier returns null without a retry. If add returns false, a task for
        // this key is already running, so no duplicate is queued.
        synchronized(pendingKeys) {
            if (failedKeys.contains(key)) return null
            if (!pendingKeys.add(key)) return null
        }

        // Only the application context goes to the worker, so the task holds no reference to the
        // caller's context.
        val appContext = context.applicationContext
        executor.execute {
            runBlurTask(appContext, sourceBitmap, blurRadiusPx, key, onReady)
        }
        return null
    }

    private fun runBlurTask(
        context: Context,
        sourceBitmap: Bitmap,
        blurRadiusPx: Float,
        key: CacheKey,
        onReady: () -> Unit,
    ) {
        val blurred = try {
            blurBitmap(context, sourceBitmap, blurRadiusPx)
        } catch (e: Exception) {
            null
        }
        synchronized(pendingKeys) {
            pendingKeys.remove(key)
            if (blurred == null) {
                // When 8 failures are stored, the whole set is cleared before adding, so earlier
                // failed keys may be tried again.
                if (failedKeys.size >= MAX_FAILED) failedKeys.clear()
                failedKeys.add(key)
            }
        }
        if (blurred == null) return

        // The result is cached only while the source bitmap is still reachable. onReady is posted
        // either way.
        if (key.bitmapRef.get() != null) blurCache.put(key, blurred)
        mainHandler.post { onReady() }
    }

    // Drops entries whose source Bitmap has been GC'd. LRU size is bounded; this purge prevents
    // dead entries from hanging around on the long-lived singleton.
    private fun evictCollectedEntries() {
        val snapshot = blurCache.snapshot()
        for (key in snapshot.keys) {
            if (key.bitmapRef.get() == null) blurCache.remove(key)
        }
    }

    private fun blurBitmap(context: Context, sourceBitmap: Bitmap, radiusPx: Float): Bitmap {
        // A 400x200 source becomes 100x50. A 3x3 source gives 0 on each side, which is raised to
        // 1.
        val downscaleFactor = 0.25f

        val downScaledBitmap = Bitmap.createScaledBitmap(
            sourceBitmap,
            (sourceBitmap.width * downscaleFactor).toInt().coerceAtLeast(1),
            (sourceBitmap.height * downscaleFactor).toInt().coerceAtLeast(1),
            true
        )
        // createBitmap(Bitmap) may return the same object as its argument, which is why the
        // finally block recycles only when they differ.
        val bitmap = Bitmap.createBitmap(downScaledBitmap)

        try {
            val rs = RenderScript.create(context)
            try {
                val input = Allocation.createFromBitmap(rs, bitmap)
                val output = Allocation.createTyped(rs, input.type)
                val script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
                try {
                    // The radius is clamped to 0..25, so a request of 40 blurs at 25.
                    script.setRadius(radiusPx.coerceIn(0f, 25f))
                    script.setInput(input)
                    script.forEach(output)
                    output.copyTo(bitmap)
                } finally {
                    script.destroy()
                    input.destroy()
                    output.destroy()
                }
            } finally {
                rs.destroy()
            }
            return bitmap
        } finally {
            if (downScaledBitmap !== bitmap) downScaledBitmap.recycle()
        }
    }

    /**
     * Keys match only while both still reach the same live bitmap, so a key whose bitmap was
     * collected matches nothing. The hash uses the identity hash taken at construction, so it
     * stays stable after collection.
     */
    private class CacheKey(sourceBitmap: Bitmap, val blurRadiusPx: Float) {
        val bitmapRef = WeakReference(sourceBitmap)
        private val bitmapId = System.identityHashCode(sourceBitmap)

        override fun equals(other: Any?): Boolean {
            if (other !is CacheKey) return false
            if (other.blurRadiusPx != blurRadiusPx) return false
            val mine = bitmapRef.get()
            val theirs = other.bitmapRef.get()
            return mine != null && mine === theirs
        }

        override fun hashCode(): Int = bitmapId * 31 + blurRadiusPx.hashCode()
    }
}
