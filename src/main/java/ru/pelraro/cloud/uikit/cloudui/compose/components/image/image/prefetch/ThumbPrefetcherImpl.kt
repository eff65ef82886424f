/*
 * Wraps an index-to-data function so that each composable read of an index also starts a prefetch
 * for that index.
 */
package ru.pelraro.cloud.uikit.cloudui.compose.components.image.image.prefetch

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

private class ThumbPrefetcherImpl<T>(
    override val size: Int,
    private val indexToData: (Int) -> T,
    override val indexToKey: ((Int) -> Any)?,
    private val prefetcher: ImagePrefetcher
) : ThumbPrefetchContainer<T> {

    @Composable
    override fun get(index: Int): T {
        // Keyed on index, so the prefetch reruns only when this call site's index changes, not on
        // every recomposition; the data is returned at once without waiting.
        LaunchedEffect(index) {
            prefetcher.prefetch(index)
        }
        return indexToData(index)
    }
}
