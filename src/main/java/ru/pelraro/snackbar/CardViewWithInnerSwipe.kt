/*
 * CardView that claims each gesture for itself and its children. On a down event it asks its
 * parent not to intercept, and it lifts that request on up or cancel.
 */
package ru.pelraro.snackbar

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.cardview.widget.CardView

class CardViewWithInnerSwipe : CardView {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // The intercept result comes from super unchanged; this override only signals the parent.
        val result = super.onInterceptTouchEvent(ev)
        when {
            ev.action == MotionEvent.ACTION_DOWN -> parent.requestDisallowInterceptTouchEvent(true)
            ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL -> parent.requestDisallowInterceptTouchEvent(false)
        }
        return result
    }
}
