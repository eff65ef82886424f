/*
 * Converts data-layer folder records into domain MediaFolder objects, passing preview images
 * through MediaDomainMapper and copying counts, bucket ids and selection as they are.
 */
package team.vk.cloud.valletix.impl.data.mapper

import media.MediaFolderData
import app.media.model.MediaFolder
import kotlinx.collections.immutable.toImmutableList
import javax.inject.Inject

internal class FolderDomainMapper @Inject constructor(
    private val mediaDomainMapper: MediaDomainMapper,
) {

    fun mapFolders(
        folders: List<MediaFolderData>,
    ): List<MediaFolder> = folders
        .map { folder ->
            MediaFolder(
                name = folder.name.replaceFirstChar { it.uppercase() },
                imagePreviewList = mediaDomainMapper.mapMedias(folder.previewImageList).toImmutableList(),
                totalFilesCount = folder.totalFilesCount,
                bucketIds = folder.bucketIds,
                isSelected = folder.isSelected,
            )
        }
}
