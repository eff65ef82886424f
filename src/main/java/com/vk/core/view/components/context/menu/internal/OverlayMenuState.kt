/*
 * Holds the mutable state of one overlay presentation. This covers its callbacks, its phase
 * (starting at `Preparing`), its start time, the overlay handle, the captured bitmaps and the
 * running animator. `reset` tears all of this down and moves the phase to `Idle`.
 */
package com.vk.core.view.components.context.menu.internal

import android.animation.AnimatorSet
import android.graphics.Bitmap
import android.os.SystemClock
import com.vk.core.view.components.context.menu.utils.BlurOverlay

internal class OverlayMenuState(
    onReady: (() -> Unit)?,
    onCancelled: (() -> Unit)?,
) {
    var onReady: (() -> Unit)? = onReady
        private set
    var onCancelled: (() -> Unit)? = onCancelled
        private set
    var phase: OverlayMenuPhase = OverlayMenuPhase.Preparing
    /**
     * Fixed at construction from uptime, which does not count deep sleep.
     */
    val startTime: Long = SystemClock.uptimeMillis()
    var menuHandle: BlurOverlay? = null
    var snapshot: Bitmap? = null
    var blurredSnapshot: Bitmap? = null
    var isStarted: Boolean = false
    var progressValue: Float? = null
    var animator: AnimatorSet? = null

    /**
     * The field is cleared before cancelling, because cancel runs the animator's listeners
     * synchronously. Any listener that reads `animator` then finds null instead of the animator
     * being cancelled.
     */
    fun cancelAnimator() {
        val currentAnimator = animator
        animator = null
        currentAnimator?.cancel()
    }

    fun clearCallbacks() {
        onReady = null
        onCancelled = null
    }

    /**
     * Bitmaps are recycled and their fields nulled, so none of them may be used after reset. The
     * callbacks are dropped so they can no longer fire.
     */
    fun reset() {
        phase = OverlayMenuPhase.Idle
        clearCallbacks()
        cancelAnimator()
        menuHandle?.dismiss()
        menuHandle = null
        snapshot?.recycle()
        snapshot = null
        blurredSnapshot?.recycle()
        blurredSnapshot = null
    }
}
