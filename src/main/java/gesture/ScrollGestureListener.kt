package gesture

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.VelocityTracker
import com.vk.maps.zoom.InvisibleScrollView

/**
 * Hands the vertical scroll distance of each scroll step to [view]'s onScroll and keeps the
 * view's velocity tracker fed while the scroll lasts; the view recycles the tracker when the
 * gesture ends.
 */
internal class ScrollGestureListener(
    private val view: InvisibleScrollView
) : GestureDetector.SimpleOnGestureListener() {

    override fun onDown(e: MotionEvent): Boolean = true

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        val tracker = view.velocityTracker ?: VelocityTracker.obtain().also { view.velocityTracker = it }
        tracker.addMovement(e2)
        view.onScroll(distanceY)
        return true
    }
}
