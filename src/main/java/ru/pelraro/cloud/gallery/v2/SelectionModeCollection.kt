/*
 * Builds a selected collection from the banner items at a position, with an id taken from the
 * current time in milliseconds.
 */
package ru.pelraro.cloud.gallery.v2

import ru.pelraro.cloud.lmdb.GalleryList
import ru.pelraro.cloud.lmdb.Selection

private fun GalleryViewModel.selectionModeCollection(list: GalleryList, position: Int): Selection.Collection =
    Selection.Collection.selected(Selection.Id(System.currentTimeMillis()), getBannerSelectionItems(list, position))
