package com.vk.core.tool.view.vkblur

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RenderNode
import android.os.Build
import android.view.View

/**
 * Blur source backed by async [WindowFrameCapture] frames.
 *
 * Draws each captured frame bitmap into a [RenderNode] for GPU render effects. Registers one
 * callback with [WindowFrameCapture] and re-broadcasts it to all local listeners.
 */
class WindowBlurSource private constructor(
    private val target: WindowBlurTarget,
    update: BlurSourceUpdate,
    private val outputScale: Float,
    private val capturePolicy: WindowCapturePolicy,
    private val requester: WindowPixelCopier,
    private val frameClock: FrameScheduler,
) : BlurSource, BlurHost {

    /**
     * Below Android 12 the requested cadence is ignored and capture always runs once.
     */
    private val updateMode: BlurSourceUpdate =
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) BlurSourceUpdate.ONCE else update

    /**
     * Kept so [frame] can return the most recent capture even between draws.
     */
    private var lastFrame: RawWindowFrame? = null
    private var renderNodeField: RenderNode? = null
    override val renderNode: RenderNode
        get() = renderNodeField ?: RenderNode("WindowBlurSource").also { renderNodeField = it }

    private var capture: WindowFrameCapture? = null
    private var captureHandle: WindowFrameCapture.Subscription2? = null
    private var released = false
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val listeners = mutableSetOf<() -> Unit>()
    private val clipRect = Rect()

    override fun getFrame(): RawWindowFrame? = lastFrame

    override val backgroundColor: Int get() = 0

    override val context2: Context get() = target.window.context.applicationContext

    override val view: View get() = target.window.decorView

    override val isBlurAvailable: Boolean get() = !released

    override fun addListener(listener: () -> Unit) {
        // A released source never restarts capture, and a listener already in the set does not
        // start a second subscription.
        if (released || !listeners.add(listener)) return
        // Only the first listener opens a subscription; later listeners share the one callback
        // that [drawFrame] fans out.
        if (captureHandle == null) {
            // The capture object is reused if it still exists, otherwise built with the
            // constructor settings.
            val cap = capture ?: WindowFrameCapture(
                target, updateMode, outputScale, capturePolicy, requester, frameClock,
            ).also { capture = it }
            captureHandle = cap.subscribe { drawFrame(it) }
        }
    }

    override fun removeListener(listener: () -> Unit) {
        // Capture is torn down only when the last listener leaves; removing an unknown listener
        // changes nothing.
        if (listeners.remove(listener) && listeners.isEmpty()) {
            captureHandle?.cancel()
            captureHandle = null
            capture?.release()
            capture = null
        }
    }

    /**
     * Stops capture and releases resources. Safe to call multiple times.
     */
    fun release() {
        // Set first so a listener added after this point cannot restart capture.
        released = true
        captureHandle?.cancel()
        captureHandle = null
        capture?.release()
        capture = null
        listeners.clear()
        // Frees the recorded bitmap drawing; a later read of [renderNode] builds a fresh, empty
        // node.
        renderNodeField?.discardDisplayList()
        renderNodeField = null
    }

    private fun drawFrame(frame: RawWindowFrame) {
        lastFrame = frame
        val w = view.width
        val h = view.height
        // RenderNode recording needs Android 10; below that the frame is only stored and listeners
        // are still notified.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // A zero-sized view would give an empty node, so recording is skipped until layout
            // gives real bounds.
            if (w > 0 && h > 0) {
                val node = renderNode
                node.setPosition(0, 0, w, h)
                val canvas = node.beginRecording()
                try {
                    clipRect.set(0, 0, w, h)
                    // A null source rect scales the whole bitmap to the view size, e.g. a
                    // 0.25-scaled 270x600 frame fills 1080x2400.
                    canvas.drawBitmap(frame.bitmap, null, clipRect, paint)
                } finally {
                    node.endRecording()
                }
            }
        }
        // A single listener is invoked directly; several are invoked from a copy of the set.
        listeners.singleOrNull()?.invoke() ?: listeners.toList().forEach { it.invoke() }
    }

    companion object {
        /**
         * Creates a source that captures the window resolved for [hostView].
         *
         * @param hostView Any view in the host window.
         * @param update Capture cadence.
         * @param outputScale Bitmap scale for capture (smaller → cheaper copy).
         * @param capturePolicy When capture is triggered.
         * @param requester Pixel-copy implementation.
         * @param frameClock Frame timing source.
         * @return Configured source, or null when the window cannot be resolved.
         */
        fun create(
            hostView: View,
            update: BlurSourceUpdate = BlurSourceUpdate.LIVE,
            outputScale: Float = 0.25f,
            capturePolicy: WindowCapturePolicy = WindowCapturePolicy.ON_WINDOW_DRAW,
            requester: WindowPixelCopier = WindowPixelCopier.factory,
            frameClock: FrameScheduler = FrameScheduler.defaultScheduler,
        ): WindowBlurSource? {
            // Returns null when there is no activity or the host view sits in the captured window
            // itself.
            val target = WindowBlurTarget.createForView(hostView) ?: return null
            return WindowBlurSource(target, update, outputScale, capturePolicy, requester, frameClock)
        }
    }
}
