/*
 * Contract for handling a touch event: the implementation chooses the result and may call
 * defaultHandler.
 */
package com.vk.superapp.utils

import android.view.MotionEvent

interface NestedTouchHandler {
    fun handleTouch(event: MotionEvent, defaultHandler: (MotionEvent) -> Boolean): Boolean
}
