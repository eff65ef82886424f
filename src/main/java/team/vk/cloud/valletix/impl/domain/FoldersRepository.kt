/*
 * Exposes a stream of media folders and accepts selected file ids to mark buckets.
 */
package team.vk.cloud.valletix.impl.domain

import app.media.model.FileId
import app.media.model.MediaFolder
import kotlinx.coroutines.flow.Flow

interface FoldersRepository {
    fun observeFolders(): Flow<List<MediaFolder>>

    suspend fun selectBuckets(selectedFiles: Set<FileId>)
}
