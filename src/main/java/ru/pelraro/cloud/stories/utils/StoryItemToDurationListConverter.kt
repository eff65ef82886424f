/*
 * Builds a story's per-slide display durations, one entry per header content element in the same
 * order. The work runs on Dispatchers.Default, and every value comes from StoryRemoteParams or the
 * file itself.
 */
package ru.pelraro.cloud.stories.utils

import ru.pelraro.cloud.stories.data.network.models.StoryFileElement as CloudItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.stories.data.network.models.StoryItemDTO
import ru.pelraro.cloud.stories.external.StoryRemoteParams
import javax.inject.Inject

class StoryItemToDurationListConverter @Inject constructor(
    private val storyRemoteParams: StoryRemoteParams
) {
    suspend fun convertStoryItemToDurationList(storyItem: StoryItemDTO): List<Long> =
        withContext(Dispatchers.Default) {
            storyItem
                .header
                .content
                .map { item ->

                    // Videos last as long as the file, capped; everything else gets the default duration
                    if (item is CloudItem && item.isVideo()) {
                        // A video with no known file duration falls back to cacheTtlMillis, and
                        // either value is then cut to startTimeMillis; for example, a 20000 ms
                        // video with startTimeMillis 15000 yields 15000.
                        item.file.duration.let { videoDuration ->
                            videoDuration ?: storyRemoteParams.cacheTtlMillis
                        }.let { videoDuration ->
                            videoDuration.coerceAtMost(storyRemoteParams.startTimeMillis)
                        }
                    } else storyRemoteParams.cacheTtlMillis
                }
        }
}
