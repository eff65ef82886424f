/*
 * Declares a binder that wires a source to a destination under a lifecycle mode.
 */
package com.vk.mvi.binder

interface SourceBinder<Source, Destination> {

    fun bind(lifecycleMode: BinderLifecycleMode, source: Source, destination: Destination)
}
