/*
 * Registers an action that runs each time the mode reports DESTROYED.
 */
package com.vk.mvi.binder

fun BinderLifecycleMode.onDestroy(action: () -> Unit) {
    this.addStateListener {
        if (it == BinderLifecycleMode.BindState.DESTROYED) {
            action()
        }
    }
}
