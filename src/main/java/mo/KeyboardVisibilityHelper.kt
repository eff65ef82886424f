package mo

import android.app.Activity
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Watches an activity's content view and tells its listeners when the soft keyboard is shown or
 * hidden.
 */
class KeyboardVisibilityHelper private constructor(private val rootView: View) {

    fun interface Listener {
        fun onKeyboardVisibilityChanged(isVisible: Boolean)
    }

    private val listeners = mutableListOf<Listener>()

    private var keyboardVisible: Boolean = isImeVisible()

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val visible = isImeVisible()
        if (visible != keyboardVisible) {
            keyboardVisible = visible
            listeners.toList().forEach { it.onKeyboardVisibilityChanged(visible) }
        }
    }

    init {
        rootView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun detach() {
        listeners.clear()
        val observer = rootView.viewTreeObserver
        if (observer.isAlive) {
            observer.removeOnGlobalLayoutListener(layoutListener)
        }
    }

    private fun isImeVisible(): Boolean =
        ViewCompat.getRootWindowInsets(rootView)?.isVisible(WindowInsetsCompat.Type.ime()) == true

    companion object {
        /**
         * Returns null when the activity has no content view yet.
         */
        fun attach(activity: Activity): KeyboardVisibilityHelper? {
            val rootView = activity.findViewById<View>(android.R.id.content) ?: return null
            return KeyboardVisibilityHelper(rootView)
        }
    }
}
