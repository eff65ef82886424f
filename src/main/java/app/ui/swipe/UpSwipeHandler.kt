/*
 * Drives a view that is dragged upward from rest at zero translation and dismissed when released
 * far or fast enough. onMove applies the offset from the touch start once the touch slop is
 * passed, keeping translationY at or below zero. onUp animates the view to 2.5 heights above zero
 * in the Loading state, or otherwise moves to Waiting and resets it.
 */
package app.ui.swipe

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.abs
import app.state5.Completed
import app.state5.Loading
import app.state5.Waiting

class UpSwipeHandler(onTouch: (MotionEvent) -> Unit, onRelease: (MotionEvent) -> Unit, onSwiped: (View) -> Unit, onDismiss: (View) -> Unit, dismissFactor: Float, touchSlopFactor: Float) : VerticalSwipeHandler(onTouch, onRelease, onSwiped, onDismiss, dismissFactor, touchSlopFactor) {
    public override fun onUp(view:View, event: MotionEvent) {
        val height = view.measuredHeight
        velocityTracker()?.run {
            computeCurrentVelocity(1000)
            // The threshold is negative: with a height of 400 and a dismissFactor of 0.25, the
            // view must be above -100 to be dismissed without a fling, and the exit target is
            // -1000.
            val swipedUpPart = -height * dismissFactor()
            // A fast upward fling (negative yVelocity) dismisses the view.
            if (yVelocity < 0 && abs(yVelocity) > 500 && stateMachine().whenInState(Loading)) {
                animateTo(view,  -abs(height * 2.5f), true )
            } else if (view.translationY < swipedUpPart && stateMachine().whenInState(Loading)) {
                animateTo(view,  -abs(height * 2.5f), true )
            } else {
                stateMachine()
                    .transitionTo(Waiting) { settleView(view) }
            }
            recycle()
        }
        view.parent?.requestDisallowInterceptTouchEvent(false)
        releaseListener().invoke(event)
    }

    public override fun onMove(view:View, event: MotionEvent) {
        val x = event.x - touchStart().x
        val y = event.y - touchStart().y
        val vt = velocityTracker()
        vt?.addMovement(event)
        // A downward drag while the view is at or below rest pins it to zero and returns before
        // the state machine is touched.
        if (y > 0 && view.translationY >= 0) {
            view.translationY = 0f
            return
        }
        val slop = viewConfiguration(view).let(ViewConfiguration::getScaledTouchSlop) * touchSlopFactor()
        if (x * x + y * y > slop * slop) {
            stateMachine().transitionTo(Completed) { dragUpward(view, y) }
        }
    }

    private fun settleView(view: View) {
        resetPosition(view)
    }

    private fun dragUpward(view:View, deltaY: Float) {
        if (view.translationY + deltaY > 0) {
            view.translationY  = 0f
        } else {
            view.translationY += deltaY
        }
    }
}
