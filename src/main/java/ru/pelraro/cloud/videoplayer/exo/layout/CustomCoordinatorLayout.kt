/*
 * Lets a TouchInterceptHelper claim touch streams ahead of the normal CoordinatorLayout handling.
 * The helper is attached once inflation finishes, and only outside the layout editor. For each
 * intercept check the helper is asked first, and only when it declines does the superclass decide.
 */
package ru.pelraro.cloud.videoplayer.exo.layout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.coordinatorlayout.widget.CoordinatorLayout
import touch.TouchInterceptHelper

class CustomCoordinatorLayout : CoordinatorLayout {

    /**
     * The helper stays unattached until onFinishInflate runs, and it is never attached in edit
     * mode.
     */
    private val touchHelper = TouchInterceptHelper()

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private fun attachHelper() {
        touchHelper.attach(this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (isInEditMode) {
            return
        }
        attachHelper()
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (touchHelper.shouldInterceptTouchEvent(event)) {
            true
        } else{
            super.onInterceptTouchEvent(event)
        }
    }
}
