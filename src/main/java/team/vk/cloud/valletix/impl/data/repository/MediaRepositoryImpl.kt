/*
 * Keeps the latest combined set of image and video items in a state flow and exposes it mapped to
 * domain items. updateBuckets loads both kinds concurrently, merges them by date through the data
 * source and publishes the result, so each observeMedia collector gets a freshly mapped list per
 * new set.
 */
package team.vk.cloud.valletix.impl.data.repository

import app.media.model.MediaItem2
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import media.MediaItemData
import team.vk.cloud.valletix.impl.data.datasource.MediaDataSource
import team.vk.cloud.valletix.impl.data.mapper.MediaDomainMapper
import team.vk.cloud.valletix.impl.domain.MediaRepository
import javax.inject.Inject

internal class MediaRepositoryImpl @Inject constructor(
    private val mapper: MediaDomainMapper,
    private val dataSource: MediaDataSource,
) : MediaRepository {

    private val mediaState = MutableStateFlow<Set<MediaItemData>>(emptySet())

    private val mediaFlow = mediaState.map { result ->
        mapper.mapMedias(medias = result)
    }

    override suspend fun updateBuckets(bucketIds: Set<Long>?) {
        // If either load throws, the sibling load is cancelled and the exception propagates,
        // leaving the previous state untouched.
        coroutineScope {
            // Загружаем изображения
            val imagesDeferred = async { dataSource.getImages(bucketIds = bucketIds) }
            // Загружаем видео
            val videosDeferred = async { dataSource.getVideos(bucketIds = bucketIds) }

            val images = imagesDeferred.await()
            val videos = videosDeferred.await()

            // Сливаем изображения и видео по дате
            val merged =
                dataSource.mergeByDate(left = images, right = videos)

            // A set equal to the current one is not re-emitted by StateFlow, so it triggers no
            // remapping.
            mediaState.emit(
                merged.toSet()
            )
        }
    }

    override fun observeMedia(): Flow<List<MediaItem2>> {
        return mediaFlow
    }

}
