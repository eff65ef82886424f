package team.vk.cloud.valletix.impl.data.mapper

import media.MediaItemData
import gallerymodel.MediaItem

/**
 * Maps media items field by field, turning the uri into its string form.
 */
internal class MediaDomainMapper {

    /**
     * Output follows the iteration order of the input set, so preview order depends on that set.
     */
    fun mapMedias(medias: Set<MediaItemData>): List<MediaItem> = medias
        .map { media ->
            MediaItem(
                isVideo = media.isVideo,
                id = media.id,
                time = media.time,
                path = media.path,
                size = media.size,
                orientation = media.orientation,
                uri = media.uri.toString(),
            )
        }
}
