/*
 * Drives a view that follows the finger sideways and is thrown off either edge on release. onMove
 * applies the offset from the touch start and records velocity only after the touch slop is
 * passed. onUp ejects the view when the horizontal fling exceeds 700 px/s in the Loading state,
 * and otherwise moves to Waiting and resets it. It then ejects the view separately if it has
 * travelled past dismissFactor of the width on either side.
 */
package app.ui.swipe

import android.animation.ValueAnimator
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.vk.core.ui.floating_view.swipes.SwipeHandler
import kotlin.math.abs
import kotlin.math.sign
import app.state5.Completed
import app.state5.Loading
import app.state5.Waiting

class HorizontalSwipeHandler(onTouch: (MotionEvent) -> Unit, onRelease: (MotionEvent) -> Unit, onSwiped: (View) -> Unit, onDismiss: (View) -> Unit, dismissFactor: Float, touchSlopFactor: Float) : SwipeHandler(onTouch, onRelease, onSwiped, onDismiss, dismissFactor, touchSlopFactor) {
    public override fun currentPosition(view: View): Float {
        return view.translationX
    }

    public override fun onUp(view:View, event: MotionEvent) {
        val width = view.measuredWidth
        velocityTracker()?.run {
            computeCurrentVelocity(1000)
            if (abs(xVelocity) > EJECTION_VELOCITY && stateMachine().whenInState(Loading)) {
                // The view leaves by one full width in the direction it already leans: a width of
                // 300 at translationX -120 animates to -420.
                animateTo(view, view.translationX + view.measuredWidth * sign(view.translationX), true)
            } else {
                stateMachine().transitionTo(Waiting) { settleView(view) }
            }
            recycle()
        }
        // With a width of 300 and a dismissFactor of 0.3, this fires beyond -90 or 90, whichever
        // branch ran above.
        if (view.translationX  < -(width * dismissFactor()) || view.translationX > (width * dismissFactor())) {
            animateTo(view, view.translationX + view.measuredWidth * sign(view.translationX), true)
        }
        view.parent?.requestDisallowInterceptTouchEvent(false)
        releaseListener().invoke(event)
    }

    public override fun onMove(view:View, event: MotionEvent) {
        val x = event.x - touchStart().x
        val y = event.y - touchStart().y
        val slop = viewConfiguration(view).let(ViewConfiguration::getScaledTouchSlop) * touchSlopFactor()
        if (x * x + y * y > slop * slop) {
            stateMachine().transitionTo(Completed) { dragHorizontally(view, x) }
            velocityTracker()?.addMovement(event)
        }
    }

    private fun settleView(view: View) {
        resetPosition(view)
    }

    private fun dragHorizontally(view:View, deltaX: Float) {
        view.translationX += deltaX
    }

    public override fun applyAnimatedValue(view:View, animation: ValueAnimator)  {
        val value = animation.getAnimatedValue() as Float
        view.translationX = value
    }

    public override fun animationDuration(): Long = 250L

    companion object {
        private const val EJECTION_VELOCITY = 700
    }
}
