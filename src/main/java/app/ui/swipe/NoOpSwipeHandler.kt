/*
 * A swipe handler that ignores gestures. Its position is always 0, moves and animation frames
 * change nothing, animations last zero milliseconds, and a release only forwards the event to the
 * release listener.
 */
package app.ui.swipe

import android.animation.ValueAnimator
import android.view.MotionEvent
import android.view.View
import com.vk.core.ui.floating_view.swipes.SwipeHandler

class NoOpSwipeHandler(onTouch: (MotionEvent) -> Unit, onRelease: (MotionEvent) -> Unit, onSwiped: (View) -> Unit, onDismiss: (View) -> Unit, dismissFactor: Float, touchSlopFactor: Float) : SwipeHandler(onTouch, onRelease, onSwiped, onDismiss, dismissFactor, touchSlopFactor) {
    public override fun currentPosition(view: View): Float {
        return 0f
    }

    public override fun onUp(view:View, event: MotionEvent)  {
        // Only the listener runs; the view and the swipe state are left as they are.
        releaseListener().invoke(event)
    }

    public override fun onMove(view:View, event: MotionEvent)  {}

    public override fun applyAnimatedValue(view:View, animation: ValueAnimator)  {}

    public override fun animationDuration(): Long = 0L
}
