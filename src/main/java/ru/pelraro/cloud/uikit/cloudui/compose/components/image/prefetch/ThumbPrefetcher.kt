/*
 * Builds a PrefetchableItems list for thumbnail grids by wrapping a data getter in
 * PrefetchItemList, with a PrefetchConfig that holds cancel and per-position prefetch callbacks.
 * In inspection mode both callbacks do nothing. Otherwise the list is remembered together with an
 * IO coroutine scope, and that scope's cancel becomes cancelAll. Prefetching a position reads the
 * item and, only for an ImageSourceHolder, launches an image prefetch on the view model in that
 * scope.
 */
package ru.pelraro.cloud.uikit.cloudui.compose.components.image.prefetch

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.hilt.navigation.compose.hiltViewModel

import imagecache.ImageSourceHolder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import ru.pelraro.cloud.uikit.cloudui.compose.components.image.CloudImageViewModel

/**
 * Сhecks whether there is a preview in the composition and creates [PrefetchItemList] accordingly.
 * If there is a preview, for demonstration purposes we will just create dummies.
 */
@Composable
fun <T> rememberPreviewableThumbPrefetcher(
    listSize: Int,
    dataGetter: (Int) -> T,
    indexToKey: ((Int) -> Any)? = null,
    prefetchCount: Int = 40,
    columnNumber: Int = 3,
): PrefetchableItems<T> {
    // Preview rendering takes the first branch, so neither hiltViewModel nor the coroutine scope
    // is created there.
    return if (LocalInspectionMode.current) {
        // Local no-op functions supply the callbacks.
        fun emptyCancel() {}
        fun emptyPrefetch(index: Int) {}

        PrefetchItemList(
            size = listSize,
            indexToData = dataGetter,
            indexToKey = indexToKey,
            PrefetchConfig(
                listSize = listSize,
                prefetchCount = prefetchCount,
                columnNumber = columnNumber,
                cancelAll = ::emptyCancel,
                prefetchPosition = ::emptyPrefetch,
            )
        )
    } else {
        rememberThumbPrefetcher(
            listSize = listSize,
            dataGetter = dataGetter,
            indexToKey = indexToKey,
            prefetchCount = prefetchCount,
            columnNumber = columnNumber,
        )
    }
}

/**
 * Helper API to create prefetch functionality with* **only* proper [dataGetter].
 * If you need more flexibility, use [PrefetchConfig].
 */
@Composable
fun <T> rememberThumbPrefetcher(
    listSize: Int,
    dataGetter: (Int) -> T,
    indexToKey: ((Int) -> Any)? = null,
    prefetchCount: Int = 40,
    columnNumber: Int = 3,
    model: CloudImageViewModel = hiltViewModel()
): PrefetchableItems<T> {
    // The keys omit columnNumber and model, so changing only those keeps the earlier list and its
    // config.
    return remember(listSize, dataGetter, indexToKey, prefetchCount) {
        // SupervisorJob keeps one failed prefetch from cancelling the others, and Dispatchers.IO
        // runs the loads off the main thread.
        val prefetcher = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        PrefetchItemList(
            size = listSize,
            indexToData = dataGetter,
            indexToKey = indexToKey,
            PrefetchConfig(
                listSize = listSize,
                prefetchCount = prefetchCount,
                columnNumber = columnNumber,
                cancelAll = prefetcher::cancel,
                prefetchPosition = { index ->
                    prefetchItem(dataGetter = dataGetter, scope = prefetcher, model = model, index = index)
                }
            )
        )
    }
}

private fun <T> prefetchItem(
    dataGetter: (Int) -> T,
    scope: CoroutineScope,
    model: CloudImageViewModel,
    index: Int
) {
    // dataGetter runs on the caller's thread; only the prefetch itself is launched in the scope.
    val value = dataGetter(index)

    // Other item types are skipped and launch nothing.
    if (value is ImageSourceHolder) {
        scope.launch {
            model.prefetchImage(value.getImageSource())
        }
    }
}
