/*
 * Turns a set of data-layer media records into a list of domain MediaItem objects, one per record,
 * in the set's iteration order.
 */
package team.vk.cloud.valletix.impl.data.mapper

import media.MediaItemData
import app.media.model.FileId
import app.media.model.MediaItem
import javax.inject.Inject

internal class MediaDomainMapper @Inject constructor() {

    fun mapMedias(medias: Set<MediaItemData>): List<MediaItem> = medias
        .map { media ->
            MediaItem(
                isVideo = media.isVideo,
                id = FileId(media.id.value),
                time = media.time,
                fullLocalFileName = media.path,
                size = media.size,
                orientation = media.orientation,
                uri = media.uri.toString(),
            )
        }
}
