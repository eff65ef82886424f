package gesture

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import ru.pelraro.cloud.utils.drag.TouchPanel
import java.lang.ref.WeakReference
import kotlin.math.atan2
import kotlin.math.hypot

/**
 * Swipe geometry and the activity's TouchPanel, which wraps everything in android.R.id.content.
 */
object GestureMath {
    @JvmField
    val instance: GestureMath = this

    fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float = hypot(x2 - x1, y2 - y1)

    /** Degrees in 0..360 counted counter-clockwise from the right, so an upward move gives 90. */
    fun angle(x1: Float, y1: Float, x2: Float, y2: Float): Double {
        val degrees = Math.toDegrees(atan2((y1 - y2).toDouble(), (x2 - x1).toDouble()))
        return if (degrees < 0) degrees + 360 else degrees
    }

    fun findTouchPanel(activity: Activity): TouchPanel? =
        activity.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0) as? TouchPanel

    fun hasTouchPanel(activity: Activity): Boolean = findTouchPanel(activity) != null

    fun getTouchPanel(activity: Activity): TouchPanel? = findTouchPanel(activity)

    /** Moves the content views into a new TouchPanel that drags [moveView]. */
    fun attachTouchPanel(activity: Activity, moveView: View): TouchPanel {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        val panel = TouchPanel(activity)
        panel.moveView = WeakReference(moveView)
        val children = (0 until content.childCount).map { content.getChildAt(it) }
        content.removeAllViews()
        children.forEach { panel.addView(it, it.layoutParams) }
        content.addView(panel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return panel
    }

    fun hasPanel(activity: Activity): Boolean = hasTouchPanel(activity)

    fun getPanel(activity: Activity): TouchPanel? = getTouchPanel(activity)

    fun createPanel(activity: Activity, moveView: View): TouchPanel = attachTouchPanel(activity, moveView)

    /** Stops the activity's TouchPanel from dragging [moveView], if that is the view it drags. */
    fun release(activity: Activity, moveView: View) {
        val panel = findTouchPanel(activity) ?: return
        if (panel.moveView.get() === moveView) panel.moveView = WeakReference(null)
    }
}
