package ru.pelraro.cloud.ui.widget.recyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * A recycler view whose touch scrolling can be frozen, so a parent can take the swipe instead.
 */
class FrozenRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var swipeFrozen = false

    fun setSwipeFrozen(frozen: Boolean) {
        swipeFrozen = frozen
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean =
        !swipeFrozen && super.onInterceptTouchEvent(e)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent): Boolean =
        !swipeFrozen && super.onTouchEvent(e)
}
