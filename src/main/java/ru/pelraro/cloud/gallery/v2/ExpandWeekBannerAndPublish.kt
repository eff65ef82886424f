/*
 * Expands a week banner in a gallery list on the IO dispatcher and publishes the expanded list as
 * a Success in the view model's list state.
 */
package ru.pelraro.cloud.gallery.v2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.lmdb.GalleryList
import ru.pelraro.cloud.utils.Resource

private suspend fun GalleryViewModel.expandWeekBannerAndPublish(
    list: GalleryList,
    anchorIndex: Int,
) {
    val expandedList = runCatching {
        withContext(Dispatchers.IO) {
            GalleryList.expandWeekBanner(list, anchorIndex).also { result ->
                GalleryViewModel.setTransformationContext(result, 2)
            }
        }
    }.getOrNull()
    // runCatching turns any exception from the expansion into null, so the published list stays as
    // it was.
    expandedList?.let { galleryListInternal.value = Resource.Success(it) }
}
