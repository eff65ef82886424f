/*
 * Expands the week banner at the anchor index synchronously and tags the returned list with
 * transformation context 4.
 */
package ru.pelraro.cloud.gallery.v2

import ru.pelraro.cloud.lmdb.GalleryList

private fun GalleryViewModel.expandWeekBannerOrNothingGalleryList(
    list: GalleryList,
    anchorIndex: Int,
): GalleryList {
    return GalleryList.expandWeekBanner(list, anchorIndex).also { expandedList ->
        GalleryViewModel.setTransformationContext(expandedList, 4)
    }
}
