package ru.pelraro.cloud.stories.ui.views.dispatcher_touch

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import ui.touch.TouchEventDispatcher

/**
 * Hands every touch to the set dispatcher first. With the super event locked, the normal
 * dispatch to children is skipped and the dispatcher alone routes the event.
 */
class DispatcherTouchEventFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var dispatcher: TouchEventDispatcher? = null
    private var lockSuperEvent = false

    fun setDispatcherTouchEventListener(listener: TouchEventDispatcher?) {
        dispatcher = listener
    }

    fun setIsLockSuperEvent(lock: Boolean) {
        lockSuperEvent = lock
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val handled = dispatcher?.dispatchTouchEvent(ev) ?: false
        return if (lockSuperEvent && dispatcher != null) handled else super.dispatchTouchEvent(ev) || handled
    }
}
