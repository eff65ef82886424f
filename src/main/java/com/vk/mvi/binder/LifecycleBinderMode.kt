/*
 * Maps an androidx Lifecycle onto binder states. DESTROYED maps to DESTROYED, any state at or
 * above bindStartState maps to ACTIVE, and anything lower maps to STOPPED. Every lifecycle
 * callback recomputes the state. On a change, it runs the deferred action if the new state is
 * ACTIVE and then notifies listeners. On destroy, it stops observing and drops all listeners after
 * telling them.
 */
package com.vk.mvi.binder

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.atomic.AtomicReference

internal class LifecycleBinderMode(
    private val lifecycle: Lifecycle,
    private val bindStartState: Lifecycle.State
) : BinderLifecycleMode {

    private val listeners = ArrayList<BinderLifecycleMode.BindStateListener>()
    /**
     * Starts as DESTROYED but is overwritten in init before any observer is registered.
     */
    private val bindState = AtomicReference(BinderLifecycleMode.BindState.DESTROYED)
    // Last action requested while inactive; run once the binder becomes active.
    private val pendingAction = AtomicReference<(() -> Unit)?>(null)

    /**
     * Returns true only when the mapped state changed. Example with bindStartState RESUMED:
     * STARTED is below RESUMED, so the state is STOPPED. After onResume, RESUMED is at least
     * RESUMED, so the state becomes ACTIVE.
     */
    private fun updateState(): Boolean {
        val state = lifecycle.currentState
        val newState = when {
            state == Lifecycle.State.DESTROYED -> BinderLifecycleMode.BindState.DESTROYED
            state >= bindStartState -> BinderLifecycleMode.BindState.ACTIVE
            else -> BinderLifecycleMode.BindState.STOPPED
        }
        val oldState = bindState.get()
        if (newState != oldState) {
            bindState.set(newState)
            if (newState == BinderLifecycleMode.BindState.ACTIVE) {
                // The pending action runs before listeners hear about ACTIVE, and it is cleared
                // afterwards, so it runs at most once per request.
                pendingAction.get()?.invoke()
                pendingAction.set(null)
            }
            listeners.forEach {
                it.onStateChanged(newState)
            }
            return true
        }
        return false
    }

    init {
        bindState.set(lifecycle.currentState.let {
            when {
                it == Lifecycle.State.DESTROYED -> BinderLifecycleMode.BindState.DESTROYED
                it >= bindStartState -> BinderLifecycleMode.BindState.ACTIVE
                else -> BinderLifecycleMode.BindState.STOPPED
            }
        })
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                updateState()
            }

            // Removes the observer before the final update, so listeners receive DESTROYED once
            // and are then discarded.
            override fun onDestroy(owner: LifecycleOwner) {
                lifecycle.removeObserver(this)
                updateState()
                listeners.clear()
            }

            override fun onPause(owner: LifecycleOwner) {
                updateState()
            }

            override fun onResume(owner: LifecycleOwner) {
                updateState()
            }

            override fun onStart(owner: LifecycleOwner) {
                updateState()
            }

            override fun onStop(owner: LifecycleOwner) {
                updateState()
            }
        })
    }

    override fun runWhenActive(action: () -> Unit) {
        if (bindState.get() == BinderLifecycleMode.BindState.ACTIVE) {
            action()
        } else {
            // Overwrites any earlier pending action, so only the latest one runs on activation.
            pendingAction.set(action)
        }
    }

    override fun addStateListener(stateListener: BinderLifecycleMode.BindStateListener) {
        // Throws IllegalArgumentException once destroyed, because listeners are already cleared by
        // then.
        require(bindState.get() != BinderLifecycleMode.BindState.DESTROYED)
        listeners.add(stateListener)
    }
}
