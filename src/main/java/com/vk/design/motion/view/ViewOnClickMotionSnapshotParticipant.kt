/*
 * Draws a view into a padded pooled bitmap and shows it on the parent's ViewGroupOverlay. While it
 * blurs that copy with a RenderEffect, it hides the original by setting its alpha to 0. The
 * companion capture screens candidates and returns a participant only after a successful first
 * capture. applyBlur then attaches the overlay on its first effective call. clearBlur and cancel
 * detach it and restore the alpha, and release hands every bitmap back to the pool. A failed
 * capture records the view's size, so that view is skipped until it is resized. If the blur cache
 * is not rendered at construction, a listener later posts a reapply of the last radius to the main
 * looper.
 */
package com.vk.design.motion.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RenderEffect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.View.OnAttachStateChangeListener
import android.view.ViewGroup
import java.util.WeakHashMap
import kotlin.math.ceil

/**
 * logicalView is the view the caller passed; view is the one actually drawn, possibly swapped by
 * resolveLogicalView. overlayHost is view's parent, and snapshotPadding is the pixel margin added
 * on every side.
 */
class ViewOnClickMotionSnapshotParticipant private constructor(
    private val logicalView: View,
    private val view: View,
    private val overlayHost: ViewGroup,
    private val snapshotPadding: Int,
    peakBlurRadiusDp: Float
) {
    /**
     * When this is null, or it yields no effect for a radius, applyBlur clears instead of
     * blurring.
     */
    private val blurEffect: BlurEffectCache? =
        BlurEffectCache.getOrCreate(peakBlurRadiusDp, view.resources.displayMetrics.density)
    /**
     * Snapshots replaced by a newer capture wait here and are returned to the pool only in
     * release.
     */
    private val retiredBitmaps = ArrayList<Bitmap>(1)

    private var blurCallback: BlurEffectCache.CancellableListener? = null
    private var snapshot: Bitmap? = null
    private var overlay: SnapshotOverlayView? = null
    private var renderEffect: RenderEffect? = null
    private var detachListener: OnAttachStateChangeListener? = null
    /**
     * Last radius passed to applyBlur, reused by reapplyBlur.
     */
    private var blurRadiusDp = 0f
    private var originalAlpha = view.alpha
    /**
     * overlayAttached tracks current membership in the host overlay; overlayShown stays true once
     * the overlay has been attached, and release uses it to choose releaseAfterRender.
     */
    private var overlayAttached = false
    private var overlayShown = false
    private var alphaHidden = false
    private var released = false
    /**
     * Cleared by the detach listener, so a reapply posted after detach does nothing.
     */
    private var active = true

    init {
        val effect = blurEffect
        // When the listener fires, scheduleReapply posts reapplyBlur, which re-runs applyBlur with
        // the last requested radius.
        if (effect != null && !effect.isRendered()) {
            val callback = BlurEffectCache.CancellableListener { scheduleReapply(this) }
            blurCallback = callback
            effect.addListener(callback)
        }
    }

    fun isActive(): Boolean = active

    fun getLogicalView(): View = logicalView

    fun getView(): View = view

    /**
     * Recaptures for an existing participant and returns true on success. On TooSlow or Failed it
     * clears the blur and restores the original alpha; Failed also stores the size, so the
     * companion capture skips this view until it is resized.
     */
    fun beginCapture(captureStartedNanos: Long): Boolean {
        // Read before capture, unless the view is already hidden, so showSnapshot copies the
        // view's visible alpha onto the overlay.
        if (!alphaHidden) {
            originalAlpha = view.alpha
        }
        val target = view

        when (capture(captureStartedNanos)) {
            CaptureResult.Success -> {
                // An attached overlay just gets the new bitmap in place, so the original must stay
                // hidden.
                if (overlayAttached) {
                    hideOriginal()
                }
                return true
            }

            CaptureResult.TooSlow -> Unit
            CaptureResult.Failed -> storeSize(target)
        }

        clearBlur()
        return false
    }

    /**
     * Only the first call registers a listener; later calls are ignored, even with a different
     * onDetach.
     */
    fun setOnDetach(onDetach: (ViewOnClickMotionSnapshotParticipant) -> Unit) {
        if (detachListener != null) return
        val listener = object : OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = Unit

            override fun onViewDetachedFromWindow(v: View) {
                active = false
                onDetach(this@ViewOnClickMotionSnapshotParticipant)
            }
        }
        detachListener = listener
        view.addOnAttachStateChangeListener(listener)
    }

    /**
     * Stores the radius first so a later reapply can use it. The first call that has an overlay
     * attaches it, positions it and hides the original. Later calls replace the RenderEffect only
     * when the cache returns a different instance, compared by identity, and then invalidate.
     */
    fun applyBlur(radiusDp: Float) {
        blurRadiusDp = radiusDp
        val effect = blurEffect?.getEffect(radiusDp)
        if (effect == null) {
            clearBlur()
            return
        }

        // Without a snapshot there is nothing to blur; the radius is kept for a later call.
        val currentOverlay = overlay ?: return
        if (!overlayAttached) {
            overlayHost.overlay.add(currentOverlay)
            overlayAttached = true
            overlayShown = true
            positionOverlay(currentOverlay)
            hideOriginal()
        }

        if (renderEffect !== effect) {
            currentOverlay.setRenderEffect(effect)
            renderEffect = effect
        }
        currentOverlay.invalidate()
    }

    fun cancel() {
        clearBlur()
    }

    /**
     * Order matters: the cache listener is removed first so no reapply can follow. clearBlur then
     * detaches the overlay and restores the alpha before any bitmap is handed back. Bitmaps go
     * through releaseAfterRender if the overlay was ever attached; otherwise they are released
     * directly.
     */
    fun release() {
        released = true
        blurCallback?.let { callback -> blurEffect?.removeListener(callback) }
        blurCallback = null
        clearBlur()
        detachListener?.let(view::removeOnAttachStateChangeListener)
        detachListener = null
        overlay?.bitmap = null
        overlay = null
        snapshot?.let(retiredBitmaps::add)
        snapshot = null
        retiredBitmaps.forEach { bitmap ->
            if (overlayShown) {
                ViewOnClickMotionBitmapPool.releaseAfterRender(bitmap, overlayHost)
            } else {
                ViewOnClickMotionBitmapPool.release(bitmap)
            }
        }
        retiredBitmaps.clear()
    }

    /**
     * Can be repeated: removal happens only while attached, and showOriginal returns early if
     * nothing is hidden. The overlay and snapshot are kept, so applyBlur can attach them again.
     */
    fun clearBlur() {
        overlay?.let { currentOverlay ->
            currentOverlay.setRenderEffect(null)
            if (overlayAttached) {
                overlayHost.overlay.remove(currentOverlay)
            }
        }
        overlayAttached = false
        renderEffect = null
        showOriginal()
    }

    private fun capture(captureStartedNanos: Long): CaptureResult {
        if (released || !view.isAttachedToWindow || view.width <= 0 || view.height <= 0) {
            return CaptureResult.Failed
        }
        // Checked before allocating, so a late capture costs no bitmap.
        if (isTooSlow(captureStartedNanos)) return CaptureResult.TooSlow

        // Example: a 100x40 view with padding 13 needs a 126x66 bitmap.
        val width = view.width + snapshotPadding * 2
        val height = view.height + snapshotPadding * 2
        val bitmap = ViewOnClickMotionBitmapPool.acquire(width, height)
            ?: return if (isTooSlow(captureStartedNanos)) CaptureResult.TooSlow else CaptureResult.Failed
        try {
            bitmap.eraseColor(Color.TRANSPARENT)
            val canvas = Canvas(bitmap)
            // The view's content starts at the padding offset, leaving a transparent margin of
            // snapshotPadding on every side.
            canvas.translate(snapshotPadding.toFloat(), snapshotPadding.toFloat())
            view.draw(canvas)
        } catch (e: RuntimeException) {
            // The bitmap was never shown, so it goes back to the pool at once.
            ViewOnClickMotionBitmapPool.release(bitmap)
            return CaptureResult.Failed
        }

        showSnapshot(bitmap)
        return CaptureResult.Success
    }

    // A capture counts as too slow once more than 4 ms have passed since it started.
    private fun isTooSlow(captureStartedNanos: Long): Boolean {
        return System.nanoTime() - captureStartedNanos > 4_000_000L
    }

    /**
     * The overlay view is reused across captures; the previous snapshot moves to retiredBitmaps
     * instead of being released here.
     */
    private fun showSnapshot(bitmap: Bitmap) {
        val currentOverlay = overlay ?: SnapshotOverlayView(overlayHost).also { overlay = it }
        currentOverlay.bitmap = bitmap
        currentOverlay.alpha = originalAlpha.coerceIn(0f, 1f)
        positionOverlay(currentOverlay)
        snapshot?.let(retiredBitmaps::add)
        snapshot = bitmap
    }

    /**
     * Lays out the overlay in the host's coordinates, shifted back by the padding so the drawn
     * content lines up with the original. Example: a view at left 20, top 50 with padding 13 and a
     * 126x66 bitmap gives layout(7, 37, 133, 103). The view's translation is copied as well.
     */
    private fun positionOverlay(overlay: SnapshotOverlayView) {
        val bitmap = overlay.bitmap ?: return
        val left = view.left - snapshotPadding
        val top = view.top - snapshotPadding
        overlay.layout(left, top, left + bitmap.width, top + bitmap.height)
        overlay.translationX = view.translationX
        overlay.translationY = view.translationY
    }

    private fun hideOriginal() {
        if (alphaHidden) return
        // Alpha is read at the moment of hiding, so showOriginal restores the value the view had
        // just before.
        originalAlpha = view.alpha
        view.alpha = 0f
        alphaHidden = true
    }

    private fun showOriginal() {
        if (!alphaHidden) return
        view.alpha = originalAlpha
        alphaHidden = false
    }

    private enum class CaptureResult {
        Success,
        TooSlow,
        Failed
    }

    companion object {
        private val mainHandler = Handler(Looper.getMainLooper())
        /**
         * Sizes of views whose capture failed, with weak keys, read by hasMatchingSize.
         */
        private val snapshotSizes = WeakHashMap<View, SnapshotSize>()

        fun capture(
            logicalView: View,
            view: View,
            peakBlurRadiusDp: Float,
            captureStartedNanos: Long
        ): ViewOnClickMotionSnapshotParticipant? {
            val resolved = resolveLogicalView(logicalView, view)
            // Rejects invisible views, scaled or rotated views, and views whose last capture
            // failed at their current size. Translation is not rejected, because positionOverlay
            // copies it.
            if (resolved.alpha <= 0f || hasTransform(resolved) || hasMatchingSize(resolved)) {
                return null
            }
            val host = resolved.parent as? ViewGroup ?: return null
            if (!host.isAttachedToWindow ||
                !host.isHardwareAccelerated ||
                host.layerType == View.LAYER_TYPE_SOFTWARE
            ) {
                return null
            }

            // Example: a 10dp peak radius at density 2 gives ceil(10 * 2 * 1.25) = 25 px of
            // padding.
            val padding = ceil(peakBlurRadiusDp * resolved.resources.displayMetrics.density * 1.25f)
                .toInt()
            val participant = ViewOnClickMotionSnapshotParticipant(
                logicalView,
                resolved,
                host,
                padding,
                peakBlurRadiusDp
            )
            val result = participant.capture(captureStartedNanos)
            // Only Failed stores the size; a TooSlow view can be tried again on the next call.
            if (result != CaptureResult.Success) {
                if (result == CaptureResult.Failed) {
                    storeSize(resolved)
                }
                // Also removes the blur listener that init may have registered.
                participant.release()
                return null
            }
            return participant
        }

        // Re-applies the last requested blur radius while the participant is still in use.
        private fun reapplyBlur(participant: ViewOnClickMotionSnapshotParticipant) {
            if (!participant.active || participant.released) return
            // RenderEffect needs API 31 (S) or later, so on older versions nothing is reapplied.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                participant.applyBlur(participant.blurRadiusDp)
            }
        }

        private fun scheduleReapply(participant: ViewOnClickMotionSnapshotParticipant) {
            mainHandler.post { reapplyBlur(participant) }
        }

        private fun hasTransform(view: View): Boolean {
            return view.scaleX != 1f ||
                view.scaleY != 1f ||
                view.rotation != 0f ||
                view.rotationX != 0f ||
                view.rotationY != 0f
        }

        /**
         * Walks the parent chain; a view counts as its own descendant.
         */
        private fun isDescendantOf(view: View, ancestor: View): Boolean {
            var current: View? = view
            while (current != null) {
                if (current === ancestor) return true
                current = current.parent as? View
            }
            return false
        }

        // Views whose capture failed are skipped until their size changes.
        private fun hasMatchingSize(view: View): Boolean {
            // Example: a cached size of 100x40 skips the view while it stays 100x40; at 120x40 the
            // entry is dropped and capture is tried again.
            val cached = snapshotSizes[view] ?: return false
            if (cached.width == view.width && cached.height == view.height) return true
            snapshotSizes.remove(view)
            return false
        }

        private fun storeSize(view: View) {
            snapshotSizes[view] = SnapshotSize(view.width, view.height)
        }

        private fun resolveLogicalView(logicalView: View, fallback: View): View {
            // Falls back when the tag is missing or not a View, or when the tagged view is
            // detached or outside logicalView.
            val tagged = logicalView.getTag(R.id.composeRoot) as? View ?: return fallback
            return if (tagged.isAttachedToWindow && isDescendantOf(tagged, logicalView)) {
                tagged
            } else {
                fallback
            }
        }
    }

    private data class SnapshotSize(
        val width: Int,
        val height: Int
    )

    private class SnapshotOverlayView(host: ViewGroup) : View(host.context) {
        private val paint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)

        /**
         * Setting a new bitmap invalidates, so the overlay redraws with it.
         */
        var bitmap: Bitmap? = null
            set(value) {
                field = value
                invalidate()
            }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            val current = bitmap ?: return
            canvas.drawBitmap(current, 0f, 0f, paint)
        }
    }
}
