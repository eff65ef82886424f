/*
 * Publishes a gallery list result by writing only galleryListInternal, leaving the selection
 * untouched.
 */
package ru.pelraro.cloud.gallery.v2

import ru.pelraro.cloud.lmdb.GalleryList
import ru.pelraro.cloud.utils.Resource

private fun GalleryViewModel.requestGalleryListUpdate(res: Resource<GalleryList>) {
    galleryListInternal.value = res
}
