/*
 * Builds source binders around a fresh MviBinder. bindWith adapts a block that takes no arguments
 * into a binder over Unit and Unit, then binds it immediately under the given lifecycle mode.
 */
package com.vk.mvi.binder

fun bindWith(lifecycleMode: BinderLifecycleMode, bindingContext: BindingContext, block: MviBinder.() -> Unit) {
    val binder = createBinder(bindingContext) { _: Unit, _: Unit ->
        block()
    }
    binder.bind(lifecycleMode, Unit, Unit)
}

fun <Source, Destination> createBinder(
    bindingContext: BindingContext,
    block: MviBinder.(Source, Destination) -> Unit
): SourceBinder<Source, Destination> {
    return SourceBinderImpl(MviBinder(bindingContext), block)
}
