/*
 * Decides on each touch event whether the parent view may intercept a gesture that starts in this
 * list, so a list nested inside another scroller keeps gestures along its own scroll axis until it
 * reaches an edge. The coordinates of the previous event are kept in two fields and compared on
 * each move to judge direction. The decision is passed to the parent as a side effect, and the
 * event then still goes through RecyclerView's own interception.
 */
package com.vk.core.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

import kotlin.math.abs

class NestedScrollableRecyclerView : RecyclerView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(
        context,
        attrs,
        defStyle
    )

    /**
     * Coordinates of the previous event, updated after every event of any action, so each move is
     * measured against the last event rather than against the gesture's start.
     */
    private var lastTouchX = 0f
    private var lastTouchY = 0f

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val lm = layoutManager
                // With no layout manager, the parent may always intercept. Example: range 1000,
                // height 400 and offset 600 give 600 < 600, which is false, so at the end of the
                // list the parent may intercept from the touch-down.
                val allowTouch = if (lm != null) {
                    if (lm.canScrollVertically()) {
                        // Re-arms on every touch-down: true while the offset has not reached the
                        // end of the range, so the parent stays out from the first event.
                        computeVerticalScrollOffset() < computeVerticalScrollRange() - height
                    } else {
                        computeHorizontalScrollOffset() < computeHorizontalScrollRange() - width
                    }
                } else {
                    false
                }

                parent.requestDisallowInterceptTouchEvent(allowTouch)
            }
            MotionEvent.ACTION_MOVE -> {
                val touchX = event.x
                val touchY = event.y
                val lm = layoutManager

                // The parent may intercept when the gesture runs across the scroll axis or past an edge
                val disallow = !(if (lm != null) {
                    if (lm.canScrollVertically()) {
                        // The sideways movement is halved before the comparison. Example: last
                        // (100,200) and now (130,190) give 15 > 10, so the parent may take the
                        // gesture. A finger moving down at offset 0 means the list is at its top
                        // and can't scroll further that way.
                        abs(lastTouchX - touchX) / 2 > abs(lastTouchY - touchY) || (touchY > lastTouchY && computeVerticalScrollOffset() == 0) || (lastTouchY > touchY && computeVerticalScrollOffset() >= computeVerticalScrollRange() - height)
                    } else {
                        // The same three tests as the vertical case, with the axes swapped and
                        // width and the horizontal offsets in use.
                        abs(lastTouchY - touchY) / 2 > abs(lastTouchX - touchX) || (touchX > lastTouchX && computeHorizontalScrollOffset() == 0) || (lastTouchX > touchX && computeHorizontalScrollOffset() >= computeHorizontalScrollRange() - width)
                    }
                } else {
                    false
                })

                parent.requestDisallowInterceptTouchEvent(disallow)
            }
            // When the gesture ends or is cancelled, the lock on the parent is lifted so the next
            // gesture starts without restriction.
            MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
            MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }

        // Stored after the decision so that the next move is compared with this event.
        lastTouchX = event.x
        lastTouchY = event.y
        // The returned value reflects only RecyclerView's own interception. The request to the
        // parent is made separately above.
        return super.onInterceptTouchEvent(event)
    }
}
