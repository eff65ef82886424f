/*
 * A transparent view that hands every touch event to a GestureDetector driven by a
 * ScrollGestureListener, which receives this view. If the detector does not consume an up or
 * cancel event, the view recycles and clears any velocity tracker left on it and reports the event
 * as handled. Other unconsumed events fall back to the View default.
 */
package com.vk.maps.zoom

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import gesture.ScrollGestureListener

/**
 * Принимает касания и отправляет данные о скролле
 */
internal class InvisibleScrollView : View {
    private val gestureDetector: GestureDetector

    // Set by the gesture listener while a scroll is in progress
    var velocityTracker: VelocityTracker? = null

    /**
     * Defaults to a function that drops the distance, so calling it before a consumer assigns one
     * does nothing.
     */
    var onScroll: (dy: Float) -> Unit = ::ignoreScroll

    constructor(context: Context) : super(context) {
        // Being long-clickable makes View.onTouchEvent claim the down event, so the rest of the
        // gesture keeps arriving here even when the detector ignores it.
        isLongClickable = true
        gestureDetector = GestureDetector(context, ScrollGestureListener(this))
    }

    constructor(
        context: Context,
        attrs: AttributeSet
    ) : super(context, attrs) {
        isLongClickable = true
        gestureDetector = GestureDetector(context, ScrollGestureListener(this))
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        isLongClickable = true
        gestureDetector = GestureDetector(context, ScrollGestureListener(this))
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyle: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyle, defStyleRes) {
        isLongClickable = true
        gestureDetector = GestureDetector(context, ScrollGestureListener(this))
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (gestureDetector.onTouchEvent(event)) {
            true
        } else {
            when (event.actionMasked) {
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    val tracker = velocityTracker
                    if (tracker != null) {
                        tracker.recycle()
                        // Nulling after recycle keeps a later up or cancel from recycling the same
                        // tracker twice.
                        velocityTracker = null
                        true
                    } else {
                        super.onTouchEvent(event)
                    }
                }

                else -> super.onTouchEvent(event)
            }
        }
    }

    companion object {
        private fun ignoreScroll(dy: Float) = Unit
    }
}
