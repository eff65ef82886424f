package com.vk.core.compose.component

/**
 * Scope for declarative stack configuration.
 */
interface UserStackScope {
    /**
     * Add a list of items anywhere in the stack.
     * Each item becomes its own avatar in the stack.
     */
    fun <T> addItems(
        items: List<T>,
        content: PainterSlotHost<T>,
    )

    /**
     * Add a counter slot.
     */
    fun addCounter(content: SlotContent)
}
