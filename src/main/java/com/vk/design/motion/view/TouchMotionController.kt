package com.vk.design.motion.view

import android.view.MotionEvent
import android.view.View

/**
 * Drives the click motion of a row of views from their touch events: the down event names the
 * pressed view and, when a shared transition may run, the selected view it starts from; later
 * events of the gesture come alone.
 */
internal class TouchMotionController(controller: ViewOnClickMotionController) {

    private val tracker = TouchGestureTracker(controller)

    fun onTouch(
        event: MotionEvent,
        target: View? = null,
        currentSelected: View? = null,
        canUseTransition: Boolean = false,
    ) {
        tracker.onTouchEvent(event, target = target, source = currentSelected.takeIf { canUseTransition })
    }

    /** A long click takes the gesture over, so its press is handed off and plays no click motion. */
    fun onLongClick(view: View) {
        val press = tracker.getOpeningPress(view) ?: return
        tracker.start(view, press)
    }

    fun reset() = tracker.reset()
}
