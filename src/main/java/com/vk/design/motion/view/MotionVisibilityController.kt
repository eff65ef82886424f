/*
 * Mirrors a MotionDriver's state onto a LegoMotionVisibilityLayout. Driver updates, Choreographer
 * frames and attach events all lead to refresh. While the driver has a playback direction, refresh
 * samples the enter or exit phase at the driver's progress. Otherwise it applies the settled
 * visible or hidden state once and flushes the one-shot callbacks. Frames are posted only while
 * the driver is animating and the host is attached. doFrame advances the driver with the frame
 * time in milliseconds, and the dispatching flag keeps notifications raised inside that call from
 * running refresh twice.
 */
package com.vk.design.motion.view

import android.view.Choreographer
import android.view.View
import com.vk.design.motion.api.HiddenSpacePolicy
import com.vk.design.motion.api.MotionVisibilityState
import motion.CollapseSpec
import motion.DpTrack
import motion.FloatTrack
import motion.MotionDriver
import motion.MotionPhaseSpec
import motion.MotionRecipe
import motion.blurAt
import motion.layoutProgress
import motion.scaleAt

/**
 * Drives a [LegoMotionVisibilityLayout] from the state of a [MotionDriver].
 */
internal class MotionVisibilityController(
    private val host: LegoMotionVisibilityLayout,
    private val scroll: MotionDriver,
    private val recipe: MotionRecipe,
) : MotionDriver.MotionListener, Choreographer.FrameCallback, View.OnAttachStateChangeListener {

    /**
     * Ensures at most one frame callback is pending at a time.
     */
    private var frameScheduled = false
    private var dispatching = false

    /** Last visibility applied without animation; null while an animation is applied. */
    private var lastVisible: Boolean? = null
    /**
     * Each callback is removed once notified.
     */
    private val callbacks = ArrayList<(MotionVisibilityState) -> Unit>(1)

    /**
     * Applies the phase's tracks at [timeMillis], or their target values when it is null.
     */
    private fun applyPhase(phase: MotionPhaseSpec, timeMillis: Float?) {
        val content = host.motionContent
        // A phase without a given track falls back to a neutral value: scale 1, alpha 1, no blur,
        // no translation.
        host.applyContentScale(phase.scale?.valueAt(timeMillis) ?: 1f)
        content.alpha = phase.alpha?.valueAt(timeMillis) ?: 1f
        val radius = phase.blur?.valueAt(timeMillis) ?: 0f
        ViewBlurHelper.applyBlur(content, radius)
        val density = host.resources.displayMetrics.density
        // Tracks are in dp; multiplying by density gives pixels.
        host.translationX = (phase.translationX?.valueAt(timeMillis) ?: 0f) * density
        host.translationY = (phase.translationY?.valueAt(timeMillis) ?: 0f) * density
    }

    private fun DpTrack.valueAt(timeMillis: Float?): Float {
        // A null time selects the track's end value, which is used for settled states.
        if (timeMillis == null) return toDp
        return blurAt(this, timeMillis)
    }

    private fun FloatTrack.valueAt(timeMillis: Float?): Float {
        if (timeMillis == null) return to
        return scaleAt(this, timeMillis)
    }

    private fun unscheduleFrame() {
        if (!frameScheduled) return
        frameScheduled = false
        val choreographer = Choreographer.getInstance()
        choreographer.removeFrameCallback(this)
    }

    private fun notifyCallbacks() {
        if (callbacks.isEmpty()) return
        val finalState = if (scroll.isVisible) {
            MotionVisibilityState.Visible
        } else MotionVisibilityState.Hidden
        // The list is copied and cleared before the calls, so each callback runs once and
        // callbacks added during the loop are not iterated.
        val snapshot = callbacks.toList()
        callbacks.clear()
        snapshot.forEach { it(finalState) }
    }

    /**
     * Applies the driver's current state to the layout.
     */
    private fun refresh() {
        val transitionState = scroll.playbackDirection
        if (transitionState != null) {
            // A true direction plays the enter phase and a false one plays the exit phase.
            animateIn(transitionState, scroll.progress, scroll.isTargetVisible())
        } else {
            applyVisibility(scroll.isVisible)
            notifyCallbacks()
        }
    }

    private fun animateIn(
        forward: Boolean,
        currentTime: Float,
        isMovingToVisible: Boolean,
    ) {
        // Resetting lastVisible means the settled state after the animation is reapplied even if
        // it equals the state before it.
        lastVisible = null
        host.visibility = View.VISIBLE
        host.setMotionInteractionEnabled(isMovingToVisible)
        // Overflow is enabled only while attached; detaching turns it off.
        if (host.isAttachedToWindow) host.setMotionOverflowEnabled(true)
        applyPhase(
            phase = if (forward) recipe.enter else recipe.exit,
            timeMillis = currentTime,
        )
        val spec = recipe.layout
        // For Collapse, the layout space follows layoutProgress. For other specs, the host stays
        // laid out as visible throughout the animation.
        if (spec is CollapseSpec.Collapse) {
            host.updateCollapse(spec)
            host.updateVisibilityFraction(layoutProgress(spec, forward, currentTime))
            return
        } else {
            host.applyVisibility(isVisible = true, placement = spec)
        }
    }

    private fun applyVisibility(visible: Boolean) {
        // Skips repeated settled refreshes. The null left by animateIn forces one reapply after
        // each animation.
        if (lastVisible == visible) return
        lastVisible = visible
        host.setMotionOverflowEnabled(false)
        host.applyVisibility(isVisible = visible, placement = recipe.layout)
        applyPhase(
            phase = if (visible) recipe.enter else recipe.exit,
            timeMillis = null,
        )
        if (!visible) {
            ViewBlurHelper.clearBlur(host.motionContent)
        }
        host.setMotionInteractionEnabled(visible)
        // Only RemoveAfterExit makes a hidden host GONE. Otherwise it stays VISIBLE, holding the
        // exit phase's end values.
        host.visibility = if (!visible && recipe.hiddenSpacePolicy == HiddenSpacePolicy.RemoveAfterExit) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    private fun scheduleFrame() {
        if (frameScheduled || !scroll.isAnimating() || !host.isAttachedToWindow) return
        frameScheduled = true
        val choreographer = Choreographer.getInstance()
        choreographer.postFrameCallback(this)
    }

    override fun onUpdate() {
        // Updates raised inside scroll.onFrame are ignored; doFrame refreshes once itself after
        // the call.
        if (dispatching) return
        refresh()
        scheduleFrame()
    }

    override fun doFrame(frameTimeNanos: Long) {
        // Cleared first so that scheduleFrame below can post the next frame.
        frameScheduled = false
        dispatching = true
        try {
            // Converts nanoseconds to milliseconds, so 16_000_000 becomes 16.
            scroll.onFrame(frameTimeNanos / 1_000_000L)
        } finally {
            dispatching = false
        }
        refresh()
        scheduleFrame()
    }

    /**
     * Registers a one-shot callback that receives the final state once no animation is running.
     */
    fun addCallback(callback: (MotionVisibilityState) -> Unit) {
        callbacks.add(callback)
        // With no animation running, the callback is answered immediately with the settled state.
        if (scroll.playbackDirection == null) notifyCallbacks()
    }

    override fun onViewAttachedToWindow(view: View) {
        refresh()
        scheduleFrame()
    }

    override fun onViewDetachedFromWindow(view: View) {
        unscheduleFrame()
        host.setMotionOverflowEnabled(false)
    }
}
