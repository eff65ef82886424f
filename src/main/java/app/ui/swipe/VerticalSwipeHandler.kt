/*
 * A shared base for vertical swipe handlers: the view's translationY is the swipe position, every
 * animation frame writes back to it, and animations run for 250 ms.
 */
package app.ui.swipe

import android.animation.ValueAnimator
import android.view.MotionEvent
import android.view.View
import com.vk.core.ui.floating_view.swipes.SwipeHandler

abstract class VerticalSwipeHandler(onTouch: (MotionEvent) -> Unit, onRelease: (MotionEvent) -> Unit, onSwiped: (View) -> Unit, onDismiss: (View) -> Unit, dismissFactor: Float, touchSlopFactor: Float) : SwipeHandler(onTouch, onRelease, onSwiped, onDismiss, dismissFactor, touchSlopFactor) {
    public override fun currentPosition(view: View): Float {
        return view.translationY
    }

    public override fun applyAnimatedValue(view:View, animation: ValueAnimator)  {
        // The animator must produce Float values; any other type makes this cast throw.
        val value = animation.getAnimatedValue() as Float
        view.translationY = value
    }

    public override fun animationDuration(): Long = 250L
}
