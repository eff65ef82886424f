/*
 * Returns the banner selection items at a position, or an empty list if the lookup throws any
 * Throwable.
 */
package ru.pelraro.cloud.gallery.v2

import ru.pelraro.cloud.lmdb.GalleryList
import ru.pelraro.cloud.lmdb.Selection

private fun GalleryViewModel.selectedBannerItems(list: GalleryList, position: Int): List<Selection.Item> = try {
    getBannerSelectionItems(list, position)
} catch (e: Throwable) {
    listOf()
}
