/*
 * Streams media items and takes an optional set of bucket ids to update.
 */
package team.vk.cloud.valletix.impl.domain

import app.media.model.MediaItem
import kotlinx.coroutines.flow.Flow

interface MediaRepository {
    fun observeMedia(): Flow<List<MediaItem>>

    suspend fun updateBuckets(bucketIds: Set<Long>?)
}
