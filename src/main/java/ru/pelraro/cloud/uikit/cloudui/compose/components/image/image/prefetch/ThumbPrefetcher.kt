/*
 * Builds a remembered ThumbPrefetcher so thumbnails of list items can be fetched before they are
 * shown. A Prefetcher gets the item and cache counts and calls back with an index. prefetchItem
 * then launches a load for that index on an IO scope owned by the remembered instance, and
 * onCleared cancels that scope.
 */
package ru.pelraro.cloud.uikit.cloudui.compose.components.image.image.prefetch

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import fragments.BaseObjectFragment

import ru.pelraro.cloud.uikit.cloudui.compose.components.image.image.CloudImageViewModel

@Composable
fun <T> rememberThumbPrefetcher(
    itemCount: Int,
    dataGetter: (Int) -> T,
    keyGetter: ((Int) -> Any)? = null,
    maxCachedItems: Int = 20,
    forwardPrefetchCount: Int = 3,
    imageLoader: CloudImageViewModel = viewModel()
): ThumbPrefetcher<T> {
    // forwardPrefetchCount and imageLoader are not keys, so changing only them keeps the old
    // instance and its scope.
    return remember(itemCount, dataGetter, keyGetter, maxCachedItems) {
        // The SupervisorJob stops one failed prefetch from cancelling the others.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        val prefetcher = Prefetcher(
            itemCount = itemCount,
            maxCachedItems = maxCachedItems,
            forwardPrefetchCount = forwardPrefetchCount,
            onCleared = { scope.cancel() },
            invoke = { index -> scope.prefetchItem(index, dataGetter, imageLoader) }
        )

        ThumbPrefetcherImpl(itemCount, dataGetter, keyGetter, prefetcher)
    }
}

private fun <T> CoroutineScope.prefetchItem(
    index: Int,
    dataGetter: (Int) -> T,
    imageLoader: CloudImageViewModel
) {
    // Only BaseObjectFragment items are prefetched. Any other data type is skipped without
    // launching anything.
    when (val data = dataGetter(index)) {
        is BaseObjectFragment -> launch {
            imageLoader.prefetchImage(data.imageSource)
        }
        else -> Unit
    }
}
