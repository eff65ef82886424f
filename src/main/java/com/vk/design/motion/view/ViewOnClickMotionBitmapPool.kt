/*
 * Keeps a small pool of ARGB_8888 bitmaps of at most 512 × 512 pixels and returns them to it once
 * a host view has drawn with them. acquire reuses a pooled bitmap of the exact size or creates
 * one, and release stores one. releaseAfterRender attaches a listener that pools the bitmap after
 * the host's second draw, but drops it unpooled if the host detaches or one second passes first.
 */
package com.vk.design.motion.view

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import java.util.ArrayDeque

internal object ViewOnClickMotionBitmapPool {
    private const val MAX_POOL_SIZE = 4
    private const val MAX_BITMAP_PIXELS = 512 * 512
    private val pool = ArrayDeque<Bitmap>(MAX_POOL_SIZE)

    fun acquire(width: Int, height: Int): Bitmap? {
        // The product is taken as Long so large sizes cannot overflow Int; 512 × 512 passes, 513 ×
        // 512 returns null.
        if (width <= 0 || height <= 0 || width.toLong() * height > MAX_BITMAP_PIXELS) return null
        val iterator = pool.iterator()
        while (iterator.hasNext()) {
            val bitmap = iterator.next()
            // Only an exact width and height match is reused; recycled entries are skipped and
            // stay in the pool.
            if (!bitmap.isRecycled && bitmap.width == width && bitmap.height == height) {
                iterator.remove()
                return bitmap
            }
        }
        // Allocation failures give null instead of throwing, so callers must handle a missing
        // bitmap.
        return try {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        } catch (_: RuntimeException) {
            null
        } catch (_: OutOfMemoryError) {
            null
        }
    }

    fun release(bitmap: Bitmap) {
        if (bitmap.isRecycled) return
        // With four held, the oldest entry is recycled to make room, so the pool never exceeds
        // four.
        if (pool.size == MAX_POOL_SIZE) {
            pool.pollFirst()?.recycle()
        }
        pool.addLast(bitmap)
    }

    fun releaseAfterRender(bitmap: Bitmap, overlayHost: ViewGroup) {
        BitmapReleaseOnDraw(bitmap, overlayHost, ::release).attach()
    }

    private class BitmapReleaseOnDraw(
        private var bitmap: Bitmap?,
        private val overlayHost: ViewGroup,
        private val releaseToPool: (Bitmap) -> Unit,
    ) : ViewTreeObserver.OnDrawListener, View.OnAttachStateChangeListener {
        private var observer: ViewTreeObserver? = null
        // The bitmap goes back to the pool only after this many draws of the host.
        private var pendingDraws = 2
        private var released = false
        private val timeoutRunnable = Runnable { disposeWithoutReuse() }

        fun attach() {
            // A host that cannot draw gets no listeners, and the bitmap is dropped without
            // pooling.
            if (!overlayHost.isAttachedToWindow) {
                bitmap = null
                return
            }
            val treeObserver = overlayHost.viewTreeObserver.takeIf { it.isAlive } ?: run {
                bitmap = null
                return
            }
            observer = treeObserver
            treeObserver.addOnDrawListener(this)
            overlayHost.addOnAttachStateChangeListener(this)
            overlayHost.postDelayed(timeoutRunnable, 1_000L)
        }

        override fun onDraw() {
            pendingDraws -= 1
            if (pendingDraws == 0) {
                // Pooling is posted to run after this draw callback returns rather than inside it.
                overlayHost.post { disposeWithReuse() }
            }
        }

        override fun onViewAttachedToWindow(view: View) = Unit

        override fun onViewDetachedFromWindow(view: View) {
            disposeWithoutReuse()
        }

        private fun disposeWithReuse() {
            dispose(reuseBitmap = true)
        }

        private fun disposeWithoutReuse() {
            dispose(reuseBitmap = false)
        }

        private fun dispose(reuseBitmap: Boolean) {
            // The flag makes disposal run once, whichever of the second draw, detach or timeout
            // comes first.
            if (released) return
            released = true
            observer?.takeIf { it.isAlive }?.removeOnDrawListener(this)
            observer = null
            overlayHost.removeOnAttachStateChangeListener(this)
            overlayHost.removeCallbacks(timeoutRunnable)
            val renderedBitmap = bitmap
            bitmap = null
            if (reuseBitmap && renderedBitmap != null) {
                releaseToPool(renderedBitmap)
            }
        }
    }
}
