/*
 * Loads a gallery item's thumbnail into its view holder by forwarding the file id, holder and
 * cache-list choice to ThumbBind, labelled with the gallery request source.
 */
package ru.pelraro.cloud.utils.thumbs.adapter

import ru.pelraro.cloud.library.cache.fresco.CacheListChoice
import ru.pelraro.cloud.models.fileid.FileId
import ru.pelraro.cloud.ui.views.materialui.MediaItemHolder
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbRequestSource

class GalleryThumbLoader(
    private val thumbBind: ThumbBind
) {

    fun load(viewHolder: MediaItemHolder?, cacheListChoice: CacheListChoice, fileId: FileId) {
        // Passes a fixed false first and the string "gallery" as the source; a null viewHolder is
        // forwarded unchanged.
        thumbBind.loadFileIntoView(
            false,
            fileId,
            viewHolder,
            cacheListChoice,
            ThumbRequestSource.GALLERY.origin
        )
    }
}
