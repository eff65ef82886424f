/*
 * Base layout that sends touch events to one swipe-to-dismiss listener. The listener sees events
 * while they pass down through intercept, and also as the layout's own touch listener. A child can
 * block this for the rest of a gesture by asking that its touches not be intercepted.
 */
package ru.pelraro.snackbar

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout
import ru.pelraro.ui.utils.SwipeToDismissTouchListener

abstract class BaseMailSnackBarLayout : LinearLayout {

    private var swipeToDismissListener: SwipeToDismissTouchListener? = null

    /**
     * Copies the last disallow request from a child; cleared at the start of each gesture.
     */
    private var disallowInterceptFlag: Boolean = false

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Cleared on each down event, so a request left from an earlier gesture cannot block the
        // next one.
        if (ev?.actionMasked == MotionEvent.ACTION_DOWN) {
            disallowInterceptFlag = false
        }
        if (disallowInterceptFlag) {
            return false
        }
        // With no listener set, the layout never intercepts, so children get every event.
        return swipeToDismissListener?.onTouch(this, ev) ?: false
    }

    /**
     * The flag stays set until a child clears it or the next gesture starts. super still passes the request up to
     * ancestors.
     */
    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept)
        disallowInterceptFlag = disallowIntercept
    }

    fun setSwipeToDismissListener(listener: SwipeToDismissTouchListener) {
        swipeToDismissListener = listener
        // Also set as the touch listener, so events that no child consumes reach the same listener
        // after they arrive here.
        setOnTouchListener(listener)
    }
}
