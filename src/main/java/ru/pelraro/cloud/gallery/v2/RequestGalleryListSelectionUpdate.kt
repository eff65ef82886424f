/*
 * Publishes a gallery list result and a selection collection together by writing both backing
 * state holders.
 */
package ru.pelraro.cloud.gallery.v2

import ru.pelraro.cloud.lmdb.GalleryList
import ru.pelraro.cloud.lmdb.Selection
import ru.pelraro.cloud.utils.Resource

private fun GalleryViewModel.requestGalleryListSelectionUpdate(res: Resource<GalleryList>, collection: Selection.Collection) {
    // The list is written first and the selection second.
    galleryListInternal.value = res
    selectionContainer.value = collection
}
