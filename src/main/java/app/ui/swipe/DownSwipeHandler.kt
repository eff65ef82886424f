/*
 * Drives a view that follows the finger downward from its start translation and is dismissed when
 * released far or fast enough. onMove adds the offset from the touch start once the touch slop is
 * passed, and never lets the view rise above its start. onUp either animates the view 2.5 heights
 * below its start or, when no dismissal applies, moves to Waiting and returns it to the start.
 */
package app.ui.swipe

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.abs
import app.state5.Completed
import app.state5.Loading
import app.state5.Waiting

class DownSwipeHandler(onTouch: (MotionEvent) -> Unit, onRelease: (MotionEvent) -> Unit, onSwiped: (View) -> Unit, onDismiss: (View) -> Unit, dismissFactor: Float, touchSlopFactor: Float) : VerticalSwipeHandler(onTouch, onRelease, onSwiped, onDismiss, dismissFactor, touchSlopFactor) {
    public override fun onUp(view:View, event: MotionEvent) {
        val height = view.measuredHeight
        velocityTracker()?.run {
            // A VelocityTracker unit of 1000 gives pixels per second, which is the unit of the 500
            // threshold below.
            computeCurrentVelocity(1000)
            // With a height of 400 and a dismissFactor of 0.3, the view must sit more than 120px
            // below its start to be dismissed without a fling.
            val swipedDownPart = height * dismissFactor()
            // A fast downward fling dismisses the view regardless of the distance covered.
            if (yVelocity > 0 && abs(yVelocity) > 500 && stateMachine().whenInState(Loading)) {
                animateTo(view,  abs(height * 2.5f) + startTranslation(), true )
            } else if (view.translationY - startTranslation() > swipedDownPart && stateMachine().whenInState(Loading)) {
                animateTo(view,  abs(height * 2.5f) + startTranslation(), true )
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
        // An upward drag while the view is at or above its start pins it there and returns before
        // any state change.
        if (y < 0 && view.translationY - startTranslation() <= 0) {
            view.translationY = startTranslation()
            return
        }
        val slop = viewConfiguration(view).let(ViewConfiguration::getScaledTouchSlop) * touchSlopFactor()
        // Comparing squared lengths avoids a square root: a slop of 8 scaled by 1.5 is 12, so a
        // move of (10, 10) gives 200 > 144 and starts dragging.
        if (x * x + y * y > slop * slop) {
            stateMachine().transitionTo(Completed) { dragDownward(view, y) }
        }
    }

    private fun settleView(view: View) {
        resetPosition(view, startTranslation())
    }

    private fun dragDownward(view:View, deltaY: Float) {
        if (view.translationY - startTranslation() + deltaY < 0) {
            view.translationY = startTranslation()
        } else {
            view.translationY += deltaY
        }
    }
}
