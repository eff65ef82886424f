/*
 * Converts touch data to screen coordinates for velocity tracking and for per-pointer positions.
 */
package com.vk.core.snackbar

import android.view.MotionEvent
import android.view.VelocityTracker

internal fun addMovement(tracker: VelocityTracker, event: MotionEvent) {
    addRawMovement(tracker, event)
}

internal fun getPointerPosition(event: MotionEvent, pointerIndex: Int): LegoSnackbarPointerPosition {
    return computePointerPosition(event, pointerIndex)
}

// Feeds the tracker with screen coordinates instead of view-local ones.
private fun addRawMovement(tracker: VelocityTracker, event: MotionEvent) {
    // Offsets a copy so the caller's event is untouched, then recycles the copy.
    val rawEvent = MotionEvent.obtain(event)
    rawEvent.offsetLocation(event.rawX - event.x, event.rawY - event.y)
    tracker.addMovement(rawEvent)
    rawEvent.recycle()
}

/**
 * rawX minus x is the view's screen offset: rawX 500, x 100 and pointer x 150 give 550.
 */
private fun computePointerPosition(
    event: MotionEvent,
    pointerIndex: Int,
): LegoSnackbarPointerPosition =
    LegoSnackbarPointerPosition(
        event.rawX + event.getX(pointerIndex) - event.x,
        event.rawY + event.getY(pointerIndex) - event.y,
    )
