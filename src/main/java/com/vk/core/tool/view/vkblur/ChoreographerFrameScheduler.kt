/*
 * Runs FrameScheduler callbacks on Choreographer frames. A map links each callback to its posted
 * Choreographer wrapper, so that each callback has at most one pending frame and can be cancelled.
 */
package com.vk.core.tool.view.vkblur

import android.view.Choreographer

internal class ChoreographerFrameScheduler : FrameScheduler {

    /**
     * getInstance returns the Choreographer of the calling thread, so this must be constructed on
     * a Looper thread.
     */
    private val choreographer = Choreographer.getInstance()
    private val pendingCallbacks = hashMapOf<FrameScheduler.FrameCallback, Choreographer.FrameCallback>()

    override fun schedule(callback: FrameScheduler.FrameCallback) {
        // A second schedule before the frame replaces the earlier post instead of adding another
        // one.
        pendingCallbacks.remove(callback)?.let(choreographer::removeFrameCallback)

        val choreographerCallback = Choreographer.FrameCallback { frameTimeNanos ->
            pendingCallbacks.remove(callback)
            callback.doFrame(frameTimeNanos)
        }
        pendingCallbacks[callback] = choreographerCallback
        choreographer.postFrameCallback(choreographerCallback)
    }

    override fun cancel(callback: FrameScheduler.FrameCallback) {
        pendingCallbacks.remove(callback)?.let(choreographer::removeFrameCallback)
    }
}
