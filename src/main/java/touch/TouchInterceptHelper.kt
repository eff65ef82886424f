package touch

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import ru.pelraro.cloud.R
import java.lang.ref.WeakReference

/**
 * Touch rule of the player's controls layouts (the same hit test as videoplayer/exo/CustomConstraintLayout):
 * every touch is intercepted except those landing on the control panel, the play/pause and replay buttons,
 * or a visible error area, so those children keep their own taps.
 */
class TouchInterceptHelper {
    private var targets: List<WeakReference<View>> = emptyList()
    private var errorArea: WeakReference<View>? = null

    /** Caches the hit-test views of [layout]; runs once its children are inflated. */
    fun attach(layout: ViewGroup) {
        targets = listOf(R.id.control_panel, R.id.pausePlayButton, R.id.replayButton)
            .map { WeakReference(layout.findViewById<View>(it)) }
        errorArea = WeakReference(layout.findViewById(R.id.errorArea))
    }

    fun shouldInterceptTouchEvent(event: MotionEvent): Boolean {
        val x = event.rawX
        val y = event.rawY
        if (targets.any { isInside(it.get(), x, y) }) return false
        val error = errorArea?.get()
        return !(error != null && error.visibility == View.VISIBLE && isInside(error, x, y))
    }

    /** The same check under the name the Java layout calls. */
    fun shouldIntercept(event: MotionEvent): Boolean = shouldInterceptTouchEvent(event)

    // Raw coordinates are screen-based, like getLocationOnScreen; the edges themselves count as outside.
    private fun isInside(view: View?, x: Float, y: Float): Boolean {
        if (view == null) return false
        val loc = IntArray(2)
        view.getLocationOnScreen(loc)
        return loc[1] < y && loc[1] + view.height > y && loc[0] < x && loc[0] + view.width > x
    }
}
