/*
 * Abstraction for per-frame callbacks. Its default implementation posts them through
 * Choreographer.
 */
package com.vk.core.tool.view.vkblur

interface FrameScheduler {
    fun schedule(callback: FrameCallback)
    fun cancel(callback: FrameCallback)

    fun interface FrameCallback {
        fun doFrame(frameTimeNanos: Long)
    }

    companion object {
        val defaultScheduler: FrameScheduler = ChoreographerFrameScheduler()
    }
}
