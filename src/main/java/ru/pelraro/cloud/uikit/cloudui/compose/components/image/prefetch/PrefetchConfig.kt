/*
 * Holds the list geometry and the cancel and per-position prefetch callbacks, plus progress state.
 */
package ru.pelraro.cloud.uikit.cloudui.compose.components.image.prefetch

/**
 * Config for prefetching items manually.
 */
class PrefetchConfig(
    private val listSize: Int,
    private val prefetchCount: Int,
    private val columnNumber: Int,
    private val cancelAll: () -> Unit = { /* No-op */ },
    private val prefetchPosition: (index: Int) -> Unit,
) {

    // Starts at -1, before any index.
    private var lastPrefetchedIndex = -1

    private var active = true
}
