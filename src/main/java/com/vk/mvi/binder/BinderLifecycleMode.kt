/*
 * Declares a lifecycle gate: deferred actions that run when active, plus listeners notified of
 * active, stopped or destroyed changes.
 */
package com.vk.mvi.binder

interface BinderLifecycleMode {

    enum class BindState {
        ACTIVE, STOPPED, DESTROYED
    }

    fun interface BindStateListener {
        fun onStateChanged(state: BindState)
    }

    fun runWhenActive(action: () -> Unit)

    fun addStateListener(stateListener: BindStateListener)
}
