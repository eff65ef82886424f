/*
 * Reports keyboard state changes for a fragment to a callback while the fragment is resumed. It
 * registers itself as a lifecycle observer on construction, adds a global layout listener on
 * ON_RESUME and removes it on ON_PAUSE. Each layout pass reads the state from AppBarHelper and
 * forwards it only when it differs from the last one sent.
 */
package ru.pelraro.id.utils.keyboard

import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import zm.AppBarHelper
import zm.PushTimeScheduler

class KeyboardEventHelper(
    private val fragment: Fragment,
    private val listener: (state: PushTimeScheduler) -> Unit
) : LifecycleObserver {

    /**
     * Starts null, so the first check always dispatches; it is kept across pause and resume, so an
     * unchanged state is not sent again after resuming.
     */
    private var lastState: PushTimeScheduler? = null

    // Re-checks the keyboard state on every layout pass of the fragment's view
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        checkKeyboardState()
    }

    init {
        fragment.lifecycle.addObserver(this)
    }

    private fun dispatchState(state: PushTimeScheduler) {
        lastState = state
        listener.invoke(state)
    }

    private fun checkKeyboardState() {
        val state = AppBarHelper.getKeyboardState(fragment.activity!!)
        // Layout passes fire often, so repeated identical states are dropped here.
        if (state == lastState)
            return
        dispatchState(state)
    }

    private fun addLayoutListener() {
        fragment.view!!.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    private fun removeLayoutListener() {
        fragment.view!!.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onLifecycleResume() {
        addLayoutListener()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onLifecyclePause() {
        removeLayoutListener()
    }
}
