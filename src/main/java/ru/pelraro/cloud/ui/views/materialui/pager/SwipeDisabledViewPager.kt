/*
 * ViewPager that ignores swipe gestures entirely. Both touch handlers return false, so it neither
 * steals nor consumes touches, and its pages change only through code that sets the current item.
 */
package ru.pelraro.cloud.ui.views.materialui.pager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class SwipeDisabledViewPager : ViewPager {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)


    private var attached: Boolean = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Never allow swiping to switch between pages
        return false
    }

    /**
     * Because ACTION_DOWN is not consumed, the rest of the gesture is never delivered here and
     * stays with the parent.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Never allow swiping to switch between pages
        return false
    }
}
