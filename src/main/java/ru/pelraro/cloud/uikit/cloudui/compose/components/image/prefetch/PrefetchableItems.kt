package ru.pelraro.cloud.uikit.cloudui.compose.components.image.prefetch

/**
 * List items to be used with [LazyColumn] prefetch operations.
 */
interface PrefetchableItems<out T> {
    /** Get cached list item. Must not initiate intermediate re-compositions. */
    operator fun get(index: Int): T

    /** Total number of items in this collection. */
    val size: Int

    /** Provide a custom mapping function from index to key like [LazyColumn] expects. */
    val indexToKey: ((Int) -> Any)?
}
