package com.vk.mvi.binder

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * Each access creates a new binder mode that adds its own observer, active while RESUMED.
 */
val Lifecycle.resumePauseMode: BinderLifecycleMode
    get() {
        return LifecycleBinderMode(this, Lifecycle.State.RESUMED)
    }

val LifecycleOwner.resumePauseMode: BinderLifecycleMode
    get() = lifecycle.resumePauseMode
