package helpers

import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.ui.keyboard.getKeyboardOpenParams
import keyboard.KeyboardState

/**
 * Binds a keyboard listener to a fragment: while the fragment is resumed, each layout pass of its
 * view reads the activity's keyboard state and hands it to [listener] when it changed.
 */
class FragmentBinder(
    private val fragment: Fragment,
    private val listener: (KeyboardState) -> Unit,
) : LifecycleObserver {

    private var lastState: KeyboardState? = null

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        checkKeyboardState()
    }

    init {
        fragment.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onLifecycleResume() {
        fragment.view?.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onLifecyclePause() {
        fragment.view?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
    }

    private fun checkKeyboardState() {
        val activity = fragment.activity ?: return
        val params = activity.getKeyboardOpenParams()
        val state = KeyboardState(
            rootHeight = params.rootHeight,
            visibleRect = params.visibleRect,
            isKeyboardOpen = params.isOpen,
        )
        if (state == lastState) return
        lastState = state
        listener(state)
    }
}
