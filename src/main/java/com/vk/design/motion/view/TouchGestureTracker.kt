/*
 * Follows one touch gesture on a single pressed view and reports it to
 * ViewOnClickMotionController. A down event cancels any earlier press and begins a new one, but
 * only on an attached, enabled, clickable or long-clickable target. It records the down time, raw
 * position, touch slop and the scroll host's offsets. A move cancels the press once the finger
 * passes the slop, the scroll host scrolls or the pointer leaves the view's on-screen bounds. Up
 * releases the press, while cancel, outside and a second pointer cancel it. Events from a
 * different gesture cancel too.
 */
package com.vk.design.motion.view

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

/**
 * Tracks one press gesture: the pressed view and the press that drives its visuals.
 */
internal class TouchGestureTracker(private val controller: ViewOnClickMotionController) {

    private var pressedView: View? = null
    private var press: ViewPress? = null
    private var scrollHost: View? = null
    private var downTime = 0L
    private var downRawX = 0f
    private var downRawY = 0f
    private var startScrollX = 0
    private var startScrollY = 0
    private var touchSlopSquared = 0f
    private val hitRect = Rect()
    private val rootLocation = IntArray(2)

    fun onTouchEvent(
        event: MotionEvent,
        target: View? = null,
        source: View? = null,
        renderHost: View? = null,
        scrollHost: View? = null,
        animationEnabled: Boolean = true,
    ): ViewPress? {
        // Returns the live press after down, move and unhandled actions, and null after up or
        // cancel.
        return when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> begin(event, target, source, renderHost, scrollHost, animationEnabled)
            MotionEvent.ACTION_UP -> {
                end(event)
                null
            }
            MotionEvent.ACTION_MOVE -> {
                update(event)
                press
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE, MotionEvent.ACTION_POINTER_DOWN -> {
                cancel()
                null
            }
            else -> press
        }
    }

    private fun begin(
        event: MotionEvent,
        target: View?,
        source: View?,
        renderHost: View?,
        scrollHost: View?,
        animationEnabled: Boolean,
    ): ViewPress? {
        // Cancels any press left over from a gesture that never ended.
        cancel()
        val view = target ?: return null
        if (!canStart(view)) return null

        val touchSlop = ViewConfiguration.get(view.context).scaledTouchSlop.toFloat()
        val newPress = controller.beginPress(source, view, renderHost, animationEnabled)
        pressedView = view
        press = newPress
        this.scrollHost = scrollHost
        downTime = event.downTime
        downRawX = event.rawX
        downRawY = event.rawY
        startScrollX = scrollHost?.scrollX ?: 0
        startScrollY = scrollHost?.scrollY ?: 0
        // Squared so no square root is needed. With a slop of 8px the threshold is 64, and a move
        // of (6, 5) gives 61, which is still within the slop.
        touchSlopSquared = touchSlop * touchSlop
        return newPress
    }

    private fun update(event: MotionEvent) {
        val view = pressedView ?: return
        if (!isSameGesture(event)) {
            cancel()
            return
        }
        val deltaX = event.rawX - downRawX
        val deltaY = event.rawY - downRawY
        val movedPastSlop = deltaX * deltaX + deltaY * deltaY > touchSlopSquared
        val scrolled = scrollHost.let { host ->
            host != null && (host.scrollX != startScrollX || host.scrollY != startScrollY)
        }
        // The global rect is in root coordinates, so it is offset by the root's screen position to
        // compare it with raw screen coordinates. A view that is not visible at all counts as out
        // of bounds.
        val outOfBounds = view.getGlobalVisibleRect(hitRect).not() ||
            run {
                view.rootView.getLocationOnScreen(rootLocation)
                hitRect.offset(rootLocation[0], rootLocation[1])
                hitRect.contains(event.rawX.toInt(), event.rawY.toInt()).not()
            }
        if (movedPastSlop || scrolled || outOfBounds) cancel()
    }

    private fun end(event: MotionEvent) {
        val pendingPress = press ?: return
        if (!isSameGesture(event)) {
            cancel()
            return
        }
        // State is cleared before the controller is called, so the tracker no longer holds the
        // press while the controller handles it.
        clear()
        controller.releasePress(pendingPress)
    }

    private fun cancel() {
        val pendingPress = press
        if (pendingPress == null) {
            clear()
            return
        }
        clear()
        controller.cancelPress(pendingPress)
    }

    fun removeParticipant(participant: View) {
        if (pressedView === participant) cancel()
        // The controller is asked to cancel work tied to the participant even when it is not the
        // pressed view.
        controller.cancelForParticipant(participant)
    }

    fun getOpeningPress(target: View): ViewPress? {
        return if (pressedView !== target) null else press
    }

    fun start(target: View, press: ViewPress): Boolean {
        // Hand-off requires both the same target and the same press instance.
        if (pressedView !== target || this.press !== press) return false
        // After hand-off the tracker forgets the press, so later up or cancel events neither
        // release nor cancel it.
        clear()
        controller.handOffPress(press)
        return true
    }

    fun reset() {
        val pendingPress = press
        clear()
        if (pendingPress != null) controller.cancelPress(pendingPress)
        controller.reset()
    }

    private fun canStart(view: View): Boolean {
        return view.isAttachedToWindow && view.isEnabled && (view.isClickable || view.isLongClickable)
    }

    /**
     * Every event of one gesture shares the down time of its ACTION_DOWN.
     */
    private fun isSameGesture(event: MotionEvent): Boolean = event.downTime == downTime

    private fun clear() {
        pressedView = null
        press = null
        scrollHost = null
        downTime = 0L
        downRawX = 0f
        downRawY = 0f
        startScrollX = 0
        startScrollY = 0
        touchSlopSquared = 0f
    }
}
