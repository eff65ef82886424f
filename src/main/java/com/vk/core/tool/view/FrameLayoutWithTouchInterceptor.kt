/*
 * Intercepts a touch gesture from the children once a move leaves the touch slop around the
 * recorded DOWN, and hands that gesture to onInterceptTouchEventListener. If the listener does not
 * handle it, the DOWN and the current event are replayed to the children with interception
 * switched off. onInterceptTouchEvent keeps a copy of each DOWN in downEvent, and onTouchEvent
 * consumes and recycles that copy. interceptAllowed is shared by both methods: while it is false
 * the children own the gesture, and it becomes true again on UP or CANCEL. disableTouch swallows
 * events while interception is allowed.
 */
package com.vk.core.tool.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

class FrameLayoutWithTouchInterceptor @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    var disableTouch = false
    var onInterceptTouchEventListener: View.OnTouchListener? = null
    private var interceptAllowed = true
    private var downEvent: MotionEvent? = null
    private val touchSlop: Float = ViewConfiguration.get(context).scaledTouchSlop.toFloat()

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!interceptAllowed) {
            if (ev.actionMasked == MotionEvent.ACTION_CANCEL || ev.actionMasked == MotionEvent.ACTION_UP) {
                interceptAllowed = true
            }
            return false
        }
        if (disableTouch) {
            return true
        }
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downEvent?.recycle()
                downEvent = MotionEvent.obtain(ev)
            }
            // A MOVE is intercepted when no DOWN was recorded or the finger passed the slop; with
            // touchSlop 8 and DOWN at x=100, a move to 105 is not intercepted, but a move to 110
            // is.
            MotionEvent.ACTION_MOVE -> return downEvent == null || isMovedBeyondSlop(ev)
        }
        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!interceptAllowed) {
            return false
        }
        if (disableTouch) {
            return true
        }
        val down = downEvent
        if (down != null) {
            // The listener gets the stored DOWN first, so it sees the gesture from its start
            // before the event that caused interception.
            onInterceptTouchEventListener?.onTouch(this, down)
            var handled = onInterceptTouchEventListener?.onTouch(this, ev) ?: false
            if (!handled) {
                // The listener did not consume the gesture: replay it to the children with interception turned off
                interceptAllowed = false
                dispatchTouchEvent(down)
                handled = dispatchTouchEvent(ev)
                // If a child handled the replay, interception stays off until UP or CANCEL; if
                // not, it is turned back on for the next gesture.
                interceptAllowed = !handled
            }
            down.recycle()
            downEvent = null
            return handled
        }
        return onInterceptTouchEventListener?.onTouch(this, ev) ?: false
    }

    /**
     * The first clause rejects an event at exactly the DOWN position; each axis is then checked
     * against the slop on its own.
     */
    private fun isMovedBeyondSlop(ev: MotionEvent): Boolean = (downEvent?.x != ev.x || downEvent?.y != ev.y) && (abs(ev.x - (downEvent?.x ?: 0f)) > touchSlop || abs(ev.y - (downEvent?.y ?: 0f)) > touchSlop)
}
