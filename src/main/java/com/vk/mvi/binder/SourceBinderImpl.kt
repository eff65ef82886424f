/*
 * Reuses one MviBinder across bind calls. Each call clears and empties every disposable left by
 * the previous bind, sets the new lifecycle mode, and then runs the block.
 */
package com.vk.mvi.binder

internal class SourceBinderImpl<Source, Destination>(
    private val binderScope: MviBinder,
    private val block: MviBinder.(Source, Destination) -> Unit
) : SourceBinder<Source, Destination> {
    override fun bind(lifecycleMode: BinderLifecycleMode, source: Source, destination: Destination) {
        binderScope.disposables.forEach {
            it.clear()
        }
        binderScope.disposables.clear()
        binderScope.lifecycleMode = lifecycleMode
        binderScope.block(source, destination)
    }
}
