/*
 * Copies the host window into a downscaled bitmap and hands each finished copy to subscribed
 * listeners as a RawWindowFrame. Subscribing or attaching activates capture through
 * updateCapturing. tryCapture then gates each attempt, first hides excluded views and waits a
 * frame, and starts an asynchronous copy. handleCopyResult accepts only the newest copy, swaps the
 * two bitmaps in publishFrame, shows the hidden views again and schedules the next attempt. All
 * state is shared without locks, so every entry point requires the main thread.
 */
package com.vk.core.tool.view.vkblur

import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Looper
import android.view.PixelCopy
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.vk.log.Logger2

/**
 * Captures and reuses the host window source for scene-aware blur.
 *
 * A complete frame is either published to all listeners or discarded. Only one
 * reusable buffer is written by the system and one immutable frame is read by
 * consumers at a time.
 */
class WindowFrameCapture(
    private val target: WindowBlurTarget,
    private val update: BlurSourceUpdate,
    private val outputScale: Float = 0.25f,
    private val capturePolicy: WindowCapturePolicy = WindowCapturePolicy.ON_WINDOW_DRAW,
    private val requester: WindowPixelCopier = WindowPixelCopier.factory,
    private val frameClock: FrameScheduler = FrameScheduler.defaultScheduler,
) {
    /**
     * Mirrors the last decision of updateCapturing; tryCapture and scheduleFrame do nothing while
     * it is false.
     */
    private var active = false
    private var released = false
    /**
     * True only during the detach callback, so updateCapturing treats the host as detached
     * whatever isAttachedToWindow reports at that moment.
     */
    private var hostDetaching = false
    private var lastFrame: RawWindowFrame? = null
    private var spareBitmap: Bitmap? = null
    /**
     * Destination of the next copy; spareBitmap holds the bitmap most recently published.
     */
    private var captureBitmap: Bitmap? = null
    private var generationCounter = 0L
    /**
     * Zero means no copy is in flight; generations start at 1, so a real copy never looks idle.
     */
    private var pendingGeneration = 0L
    /**
     * Set by window draws and on activation, cleared after a successful publish; with the draw
     * policy in LIVE mode, capture waits for it.
     */
    private var dirty = false
    /**
     * Reaching MAX_CONSECUTIVE_FAILURES stops scheduleFrame; a draw, ON_START, reactivation or a
     * successful copy resets it.
     */
    private var failureCount = 0
    private var drawObserver: ViewTreeObserver? = null
    /**
     * Insertion-ordered; adding the same lambda twice keeps one entry, which the first cancel
     * removes.
     */
    private val frameListeners = linkedSetOf<(RawWindowFrame) -> Unit>()
    private val captureBounds = Rect()
    /**
     * Window pixels per output pixel, recorded with each frame.
     */
    private var captureScale = 1f
    private val locationBuffer = IntArray(2)
    /**
     * Reference count per excluded view, since several subscriptions may exclude the same view.
     */
    private val excludeCounts = mutableMapOf<View, Int>()
    /**
     * Only views this class turned invisible, so restoring never reveals a view hidden elsewhere.
     */
    private val hiddenViews = linkedSetOf<View>()

    private val frameCallback = FrameScheduler.FrameCallback { onFrame(it) }
    /**
     * Resumes after a pause caused by failures: it resets the counters, drops any queued callback
     * and captures at once.
     */
    private val lifecycleObserver = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_START && active) {
            dirty = true
            failureCount = 0
            frameClock.cancel(frameCallback)
            tryCapture()
        }
    }
    private val drawListener = ViewTreeObserver.OnDrawListener { onDraw() }
    private val attachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(view: View) = onAttachStateChanged()
        // The finally block clears the flag even if updateCapturing throws.
        override fun onViewDetachedFromWindow(view: View) {
            hostDetaching = true
            try {
                onAttachStateChanged()
            } finally {
                hostDetaching = false
            }
        }
    }

    /**
     * The attach listener stays registered until release.
     */
    init {
        checkMainThread()
        target.hostView.addOnAttachStateChangeListener(attachListener)
    }

    /**
     * Adds a listener for raw captured frames with optional view exclusion for
     * scene-aware blur. Call from the main thread. View exclusion is reference
     * counted.
     */
    fun subscribe(
        excludeView: View? = null,
        onFrame: (RawWindowFrame) -> Unit,
    ): Subscription2 {
        checkMainThread()
        // After release, subscribing does nothing and the returned handle is a no-op.
        if (released) return Subscription2 {}
        frameListeners += onFrame
        if (excludeView != null) {
            excludeCounts[excludeView] = (excludeCounts[excludeView] ?: 0) + 1
        }
        // Replays the latest frame so a new subscriber need not wait for the next copy; its
        // exceptions are logged rather than thrown.
        val currentFrame = lastFrame
        if (currentFrame != null) {
            try {
                onFrame(currentFrame)
            } catch (e: Exception) {
                Logger2.error(TAG, e) { "frame listener failed" }
            }
        }
        updateCapturing()
        // Cancelling after release is a no-op because removeFrameListener returns early.
        return Subscription2 { removeFrameListener(onFrame, excludeView) }
    }

    /** Removes a listener. Call from the main thread. */
    private fun removeFrameListener(
        onFrame: (RawWindowFrame) -> Unit,
        excludeView: View?,
    ) {
        checkMainThread()
        if (released) {
            return
        }
        frameListeners -= onFrame
        if (excludeView != null) {
            val count = excludeCounts[excludeView]
            if (count != null) {
                // The last reference for this view is gone, so it is shown again if this class hid
                // it.
                if (count <= 1) {
                    excludeCounts.remove(excludeView)
                    restoreView(excludeView)
                } else {
                    excludeCounts[excludeView] = count - 1
                }
            }
        }
        // May stop capturing when no listeners remain.
        updateCapturing()
    }

    /** Interface for managing frame listener subscriptions. */
    fun interface Subscription2 {
        /** Cancels the subscription. */
        fun cancel()
    }

    /** Removes attach tracking, listeners and view exclusions. Call from the main thread. */
    fun release() {
        checkMainThread()
        if (released) {
            return
        }
        // Set first so that later subscribe and cancel calls return early.
        released = true
        target.hostView.removeOnAttachStateChangeListener(attachListener)
        frameListeners.clear()
        excludeCounts.clear()
        restoreHiddenViews()
        // With no listeners left, this deactivates capture and removes the draw listener and
        // lifecycle observer.
        updateCapturing()
    }

    private fun onAttachStateChanged() {
        updateCapturing()
    }

    private fun updateCapturing() {
        val shouldCapture = frameListeners.isNotEmpty() && target.hostView.isAttachedToWindow &&
            !hostDetaching
        // Acts only on transitions, so repeated calls with an unchanged state do nothing.
        if (shouldCapture == active) {
            return
        }
        if (shouldCapture) {
            active = true
            dirty = true
            failureCount = 0
            if (capturePolicy == WindowCapturePolicy.ON_WINDOW_DRAW) {
                addDrawListener()
            }
            target.lifecycle?.addObserver(lifecycleObserver)
            tryCapture()
        } else {
            // A copy already in flight still completes; handleCopyResult then sees inactive, shows
            // the hidden views and discards the result.
            active = false
            removeDrawListener()
            frameClock.cancel(frameCallback)
            target.lifecycle?.removeObserver(lifecycleObserver)
            restoreHiddenViews()
        }
    }

    private fun addDrawListener() {
        if (drawObserver != null) {
            return
        }
        val observer = target.window.decorView.viewTreeObserver
        observer.addOnDrawListener(drawListener)
        drawObserver = observer
    }

    private fun removeDrawListener() {
        drawObserver?.let { observer ->
            if (observer.isAlive) {
                observer.removeOnDrawListener(drawListener)
            }
        }
        drawObserver = null
    }

    /**
     * Besides marking new content, a draw after a failure pause resets the count and restarts
     * scheduling.
     */
    private fun onDraw() {
        dirty = true
        if (failureCount >= MAX_CONSECUTIVE_FAILURES) {
            failureCount = 0
            scheduleFrame()
        }
    }

    private fun onFrame(frameTimeNanos: Long) = tryCapture()

    private fun tryCapture() {
        // Allows one copy in flight at a time; in ONCE mode capture stops after the first
        // published frame.
        val canCapture = active && pendingGeneration == 0L &&
            isLifecycleStarted() && (update != BlurSourceUpdate.ONCE || lastFrame == null)
        if (!canCapture) {
            return
        }
        // Views that were just hidden have not been redrawn yet, so capture is postponed one
        // frame.
        if (hideExcludedViewsIfNeeded()) {
            scheduleFrame()
            return
        }
        // Nothing has been drawn since the last frame, so the class only polls again on the next
        // frame.
        if (capturePolicy == WindowCapturePolicy.ON_WINDOW_DRAW &&
            update == BlurSourceUpdate.LIVE &&
            lastFrame != null &&
            !dirty
        ) {
            scheduleFrame()
            return
        }
        val decor = target.window.decorView
        // A decor that has not been laid out yet cannot be copied; retry next frame.
        if (decor.width <= 0 || decor.height <= 0) {
            scheduleFrame()
            return
        }
        captureFrame(decor)
    }

    /**
     * Returns true when capture must wait. Hiding clears dirty under the draw policy, so with
     * views hidden and dirty still false no draw has yet shown them invisible; the next onDraw
     * sets dirty and lets the copy proceed.
     */
    private fun hideExcludedViewsIfNeeded(): Boolean {
        val visibilityChanged = hideExcludedViews()
        if (visibilityChanged) {
            if (capturePolicy == WindowCapturePolicy.ON_WINDOW_DRAW) {
                dirty = false
            }
            return true
        }
        return hiddenViews.isNotEmpty() &&
            capturePolicy == WindowCapturePolicy.ON_WINDOW_DRAW &&
            !dirty
    }

    private fun hideExcludedViews(): Boolean {
        if (excludeCounts.isEmpty()) {
            return false
        }
        var visibilityChanged = false
        excludeCounts.keys.forEach { view ->
            if (view.isAttachedToWindow && view.rootView === target.window.decorView) {
                if (view.isVisible && hiddenViews.add(view)) {
                    view.isInvisible = true
                    visibilityChanged = true
                }
            }
        }
        return visibilityChanged
    }

    private fun restoreView(view: View) {
        if (hiddenViews.remove(view)) {
            showView(view)
        }
    }

    private fun restoreHiddenViews() {
        // The set is copied and cleared before the views are shown.
        val views = hiddenViews.toList()
        hiddenViews.clear()
        views.forEach(::showView)
    }

    private fun showView(view: View) {
        // Only INVISIBLE is undone, so a view switched to GONE in the meantime stays GONE.
        if (view.isInvisible) {
            view.isInvisible = false
        }
    }

    private fun scheduleFrame() {
        // In ONCE mode scheduling stops once a frame exists; in any mode it stops after the
        // failure limit.
        if (active && failureCount < MAX_CONSECUTIVE_FAILURES &&
            (update == BlurSourceUpdate.LIVE || lastFrame == null)
        ) {
            frameClock.schedule(frameCallback)
        }
    }

    private fun isLifecycleStarted(): Boolean {
        // Without a lifecycle, capture is treated as always started.
        val lifecycle = target.lifecycle ?: return true
        return lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
    }

    private fun captureFrame(decor: View) {
        // For example, a 1080 x 2400 decor at scale 0.25 gives a 270 x 600 output and a
        // captureScale of 1080 / 270 = 4.
        val outputWidth = (decor.width * outputScale).toInt().coerceAtLeast(1)
        val outputHeight = (decor.height * outputScale).toInt().coerceAtLeast(1)
        // The local target shadows the property, so the window is reached through this.target
        // below.
        val target = captureBitmap
            ?.takeIf { it.width == outputWidth && it.height == outputHeight }
            ?: Bitmap.createBitmap(outputWidth, outputHeight, Bitmap.Config.ARGB_8888)
                .also { captureBitmap = it }
        decor.getLocationOnScreen(locationBuffer)
        captureBounds.set(
            locationBuffer[0],
            locationBuffer[1],
            locationBuffer[0] + decor.width,
            locationBuffer[1] + decor.height,
        )
        captureScale = if (outputWidth > 0) {
            decor.width.toFloat() / outputWidth
        } else {
            1f
        }
        // The generation is recorded before the copy starts; a non-zero pendingGeneration blocks
        // further attempts until the result arrives.
        val generation = generationCounter + 1L
        generationCounter = generation
        pendingGeneration = generation
        try {
            requester.copyWindow(this.target.window, target) { result ->
                handleCopyResult(generation, result)
            }
        } catch (throwable: IllegalArgumentException) {
            pendingGeneration = 0L
            recordCaptureFailure(throwable)
            scheduleFrame()
        }
    }

    private fun handleCopyResult(generation: Long, result: Int) {
        checkMainThread()
        // Results of superseded captures are ignored.
        if (generation != pendingGeneration) {
            return
        }
        pendingGeneration = 0L
        if (!active) {
            restoreHiddenViews()
            return
        }
        // Counts the failure and retries on the next frame until the limit pauses capture.
        if (result != PixelCopy.SUCCESS) {
            recordCaptureFailure(null)
            scheduleFrame()
            return
        }
        // Frame published first, then views shown again and dirty cleared; scheduleFrame only
        // continues in LIVE mode.
        failureCount = 0
        publishFrame(generation)
        restoreHiddenViews()
        dirty = false
        scheduleFrame()
    }

    private fun publishFrame(generation: Long) {
        val written = captureBitmap ?: return
        val spare = spareBitmap
        // Double buffering, traced: publish 1 hands out bitmap A and keeps it as spare, so the
        // next copy allocates B. Publish 2 hands out B and makes A the capture target. A is
        // therefore overwritten only after a newer frame has replaced the one that held it. A
        // spare whose size no longer matches is dropped.
        captureBitmap = spare?.takeIf {
            it.width == written.width && it.height == written.height
        }
        spareBitmap = written
        val frame = RawWindowFrame(written, Rect(captureBounds), captureScale, generation)
        lastFrame = frame
        // Iterates a snapshot, so listeners may cancel during dispatch; each failure is logged and
        // the others still run.
        frameListeners.toList().forEach { listener ->
            try {
                listener(frame)
            } catch (e: Exception) {
                Logger2.error(TAG, e) { "frame listener failed" }
            }
        }
    }

    private fun recordCaptureFailure(throwable: Throwable?) {
        // The count stops at the limit, so the error is logged once per pause.
        if (failureCount >= MAX_CONSECUTIVE_FAILURES) {
            return
        }
        failureCount++
        if (failureCount == MAX_CONSECUTIVE_FAILURES) {
            Logger2.error(TAG, throwable ?: IllegalStateException("pixel copy failed")) {
                "window capture failed ${MAX_CONSECUTIVE_FAILURES} times, pausing until lifecycle restart"
            }
        }
    }

    private fun checkMainThread() {
        check(Looper.myLooper() == Looper.getMainLooper()) {
            "${TAG} is main-thread only"
        }
    }

    companion object {
        private const val TAG: String = "WindowFrameCapture"
        private const val MAX_CONSECUTIVE_FAILURES: Int = 60
    }
}
