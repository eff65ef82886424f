package app.lordevio.ui.bottom

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.isVisible

/**
 * A panel at the bottom of the screen: hidden until expand slides it up, collapse slides it down
 * and reports the close through invokeCloseListener.
 */
open class BottomSheetView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        isVisible = false
    }

    fun expand() {
        animate().cancel()
        isVisible = true
        translationY = height.toFloat()
        animate().translationY(0f).start()
    }

    fun collapse() {
        if (!isVisible) return
        animate().cancel()
        animate().translationY(height.toFloat()).withEndAction { isVisible = false }.start()
        invokeCloseListener()
    }

    /** Called each time the sheet closes; subclasses reset their state here. */
    open fun invokeCloseListener() {
    }
}
