/*
 * Handles touch events over a WebView so that vertical drags first feed the nested-scrolling
 * parent, through the NestedScrollingChild methods delegated to delegate, and then reach the
 * WebView through defaultHandler. ACTION_DOWN resets the gesture state, and a mostly horizontal
 * first move switches to pass-through for the rest of the gesture. While the parent moves the
 * view, offsetY adds up that movement, and later events are shifted by it so the WebView sees
 * stable coordinates.
 */
package com.vk.superapp.utils

import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import androidx.core.view.NestedScrollingChild
import kotlin.math.abs

/** Routes vertical drags over [webView] through the nested scrolling of [delegate] before the WebView gets them. */
class WebViewNestedScrollHandler(
    private val webView: WebView,
    private val delegate: NestedScrollingChild,
): NestedTouchHandler, NestedScrollingChild by delegate {
    /**
     * These are reused output arrays for dispatchNestedPreScroll and dispatchNestedScroll; index 1
     * holds the vertical value.
     */
    private val scrollOffset = IntArray(2)
    private val preConsumed = IntArray(2)
    private var lastX = 0
    private var lastY = 0
    private var downY = 0
    /**
     * The total vertical distance the parent has moved this view during the current gesture.
     */
    private var offsetY = 0
    private var dragStarted = false; private var directionLocked = false
    private var nestedConsumed = false; private var firstMove = false
    private var passThrough = false
    override fun handleTouch(event: MotionEvent, defaultHandler: (MotionEvent) -> Boolean): Boolean {
        val action = event.actionMasked; val y = event.y.toInt(); val x = event.x.toInt()
        val dx = lastX - x; var dy = lastY - y; lastX = x; lastY = y
        // A new gesture resets the direction lock, drag and pass-through state; dragStarted is
        // also cleared on up or cancel.
        if (action == MotionEvent.ACTION_DOWN) { offsetY = 0; downY = y; passThrough = false; directionLocked = false; firstMove = true; dragStarted = false }
        if (passThrough) return defaultHandler(event)
        if (action == MotionEvent.ACTION_MOVE) {
            // Moves within 2 px of the down point are swallowed until a drag starts.
            if (!dragStarted && abs(downY - y) < 2) return true
            dragStarted = true
            // If the WebView's content is already scrolled and the parent has not moved the view,
            // the WebView scrolls itself.
            if (this.webView.scrollY > 0 && this.offsetY == 0) return defaultHandler(event)
        }
        event.offsetLocation(0f, offsetY.toFloat())
        return when (action) {
            MotionEvent.ACTION_DOWN ->defaultHandler(event)
            MotionEvent.ACTION_MOVE -> {
                // A mostly horizontal first move hands the whole gesture to the WebView
                if (abs(dx) > abs(dy) && !directionLocked) { directionLocked = true; passThrough = true; return defaultHandler(event) }
                directionLocked = true
                if (dy > 2 && firstMove) this.startNestedScroll(View.SCROLL_AXIS_VERTICAL)
                firstMove = false
                val handled: Boolean
                if (this.dispatchNestedPreScroll(dx, dy, this.preConsumed, this.scrollOffset)) {
                    // Only what the parent left is kept: a dy of 10 with 6 pre-consumed leaves 4.
                    // lastY is corrected by the view's own shift so the next delta excludes that
                    // shift.
                    dy -= this.preConsumed[1]; this.lastY = y - this.scrollOffset[1]
                    event.offsetLocation(0f, (-this.scrollOffset[1]).toFloat())
                    offsetY += this.scrollOffset[1]
                    nestedConsumed = true
                    handled = true
                } else if (offsetY == 0) {
                    // The parent stopped consuming after it had consumed, so the state resets and
                    // the event goes to the WebView one pixel off.
                    if (nestedConsumed) { nestedConsumed = false; this.lastY = y; this.offsetY = 0; event.setLocation(x + 1f, y + 1f); return defaultHandler(event) }
                    handled = defaultHandler(event)
                } else { nestedConsumed = true; handled = defaultHandler(event) }
                // The remaining dy is reported as unconsumed after the WebView has handled the
                // event.
                if (this.dispatchNestedScroll(0, this.scrollOffset[1], 0, dy, this.scrollOffset)) {
                    event.offsetLocation(0f, this.scrollOffset[1].toFloat())
                    offsetY += this.scrollOffset[1]
                    lastY -= this.scrollOffset[1]
                }
                handled
            }
            MotionEvent.ACTION_UP -> {
                this.stopNestedScroll(); dragStarted = false
                // If the parent moved the view, the up event is not forwarded to the WebView.
                if (this.offsetY != 0) { this.offsetY = 0; false } else defaultHandler(event)
            }
            MotionEvent.ACTION_CANCEL -> { dragStarted = false; this.offsetY = 0; this.stopNestedScroll(); true }
            else -> false
        }
    }

    companion object
}
