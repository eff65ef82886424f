/*
 * View helpers that enlarge a view's touch area through its parent's TouchDelegate and throttle
 * clicks with one file-wide timestamp.
 */
package ru.pelraro.cloud.utils

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View

/**
 * Shared by every debounced listener, so an accepted click on one view also blocks clicks on any
 * other view within the delay.
 */
private var lastClickTime: Long = 0

private fun throttle(delay: Long, action: () -> Unit) {
    val currentTime = System.currentTimeMillis()
    // The check is strictly greater: with a delay of 300, a click exactly 300 ms after the last
    // accepted one is dropped.
    if (currentTime - lastClickTime > delay) {
        lastClickTime = currentTime
        action()
    }
}

fun View.expandTouchArea(bounds: Int) {
    expandTouchAreaInsets(bounds, bounds, bounds, bounds)
}

fun View.expandTouchAreaInsets(left: Int, top: Int, right: Int, bottom: Int) {
    val parent = this.parent as? View ?: return
    // Posted to run later on the parent's queue. A parent holds only one TouchDelegate, so calling
    // this for another child replaces this one.
    parent.post { applyTouchDelegate(top, left, bottom, right, parent) }
}

private fun View.applyTouchDelegate(
    top: Int,
    left: Int,
    bottom: Int,
    right: Int,
    parent: View,
) {
    val rect = Rect()
    this.getHitRect(rect)
    rect.top -= top
    rect.left -= left
    rect.bottom += bottom
    rect.right += right
    val touchDelegate = TouchDelegate(rect, this)
    parent.touchDelegate = touchDelegate
}

fun View.setDebouncedClickListener(
    delay: Long = 300L,
    listener: (View) -> Unit,
) {
    setOnClickListener { debounceClick(delay, listener, it) }
}

private fun debounceClick(
    delay: Long,
    listener: (View) -> Unit,
    view: View,
) {
    throttle(delay) {
        invokeClickListener(listener, view)
    }
}

private fun invokeClickListener(
    listener: (View) -> Unit,
    view: View,
) {
    listener(view)
}
