/*
 * Binds a block under a lifecycle mode using the default executor binding context.
 */
package com.vk.mvi.binder

fun bind(lifecycleMode: BinderLifecycleMode, block: MviBinder.() -> Unit) {
    return bindWith(lifecycleMode, ExecutorBindingContext.default, block)
}
