/*
 * Loads stories, story items, covers, unread counts and push responses through a cache-first or
 * remote-first path, with each public call returning a Result instead of throwing. Remote story
 * items and story lists are written to the local source after each fetch, and a failed cache read
 * or write is logged but does not fail the call. All source calls run on the injected dispatcher.
 * getStory and getStoryList also time each call and log the duration, whether the cache answered,
 * and the outcome.
 */
package ru.pelraro.cloud.stories.data.repositories

import android.os.SystemClock
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext
import logging.LoggerFacade
import ru.pelraro.cloud.stories.data.network.models.StoryCoverDTO
import ru.pelraro.cloud.stories.data.network.models.StoryItemDTO
import ru.pelraro.cloud.stories.data.network.models.StoryPushResponse
import ru.pelraro.cloud.stories.data.sources.StoriesLocalDataSource
import ru.pelraro.cloud.stories.data.sources.StoriesRemoteDataSource
import ru.pelraro.cloud.stories.domain.StoryListFetchSourceEnum
import ru.pelraro.cloud.stories.domain.repositories.StoriesRepository

/**
 * Every public method wraps its work in runCatching, so source exceptions reach callers as a
 * failed Result.
 */
class StoriesRepositoryImpl(
    private val remoteDataSource: StoriesRemoteDataSource,
    private val localDataSource: StoriesLocalDataSource,
    private val ioDispatcher: CoroutineDispatcher
) : StoriesRepository {


    override suspend fun markElementViewed(
        storyId: String,
        elementId: String,
        isLiked: Boolean
    ): Result<Unit> = runCatching {
        withContext(ioDispatcher) {
            remoteDataSource.markStoryViewed(storyId, elementId, isLiked)
        }
    }

    /**
     * With shouldFetchRemotely false, the local item is tried first, and a null or failed read
     * falls through to the network.
     */
    override suspend fun getStory(
        storyId: String,
        shouldFetchRemotely: Boolean,
    ): Result<StoryItemDTO?> {
        val timeStart = SystemClock.elapsedRealtime()
        // Set only when the cached item is returned, so the logged is_from_cache flag is false for
        // network results and for failures.
        var isFromCache: Boolean = false
        return runCatching {
            withContext(ioDispatcher) {
                if (shouldFetchRemotely)
                    return@withContext loadStoryItemRemotely(storyId)
                else {
                    val storyItemDTO: StoryItemDTO? = try {
                        localDataSource.getStoryItem(storyId)
                    } catch (ex: Throwable) {
                        // A read that failed because the coroutine was cancelled rethrows here
                        // rather than being treated as a cache miss.
                        coroutineContext.ensureActive()
                        LoggerFacade.error("get_story_item_from_db_error", ex)
                        null
                    }
                    if (storyItemDTO != null) {
                        isFromCache = true
                        return@withContext storyItemDTO
                    }
                }
                // Cache miss or cache failure: fall back to the network
                loadStoryItemRemotely(storyId)
            }
        }.apply {
            // runCatching also catches cancellation, so a cancelled call throws here before any
            // timing event is logged.
            exceptionOrNull()?.let {
                coroutineContext.ensureActive()
            }
            // Measured after the whole fetch, including any cache write; a start of 1000 ms and an
            // end of 1250 ms log time_ms as "250".
            val elapsedTime = SystemClock.elapsedRealtime() - timeStart
            fold(
                onSuccess = {
                    LoggerFacade.event(
                        "story_body_fetch_time",
                        mapOf(
                            "time_ms" to elapsedTime.toString(),
                            "is_from_cache" to isFromCache.toString(),
                            "status" to "success",
                            "story_id" to storyId
                        )
                    )
                },
                onFailure = {
                    LoggerFacade.event(
                        "story_body_fetch_time",
                        mapOf(
                            "time_ms" to elapsedTime.toString(),
                            "is_from_cache" to isFromCache.toString(),
                            "status" to "error",
                            "story_id" to storyId,
                            "error_reason" to (it::class.simpleName ?: "unknown")
                        )
                    )
                }
            )
        }
    }


    /**
     * A network-only call with no caching or timing.
     */
    override suspend fun getUnreadCount(): Result<Int> = runCatching {
        withContext(ioDispatcher) {
            remoteDataSource.getStoryUnviewedCount()
        }
    }

    /**
     * source is used only as a logging label and does not change which data source is read.
     */
    override suspend fun getStoryList(
        shouldFetchRemotely: Boolean,
        source: StoryListFetchSourceEnum
    ): Result<List<StoryCoverDTO>> {
        val timeStart = SystemClock.elapsedRealtime()
        var isFromCache: Boolean = false
        return runCatching {
            withContext(ioDispatcher) {
                if (shouldFetchRemotely)
                    return@withContext loadRemoteStories()
                else {
                    val storiesFromDB: List<StoryCoverDTO>? = try {
                        // An empty cached list becomes null, so an empty cache counts as a miss
                        // and triggers a network fetch.
                        localDataSource.getStories().takeIf { it.isNotEmpty() }
                    } catch (ex: Throwable) {
                        coroutineContext.ensureActive()
                        LoggerFacade.error("get_story_cover_list_from_db_error", ex)
                        null
                    }
                    if (storiesFromDB != null) {
                        isFromCache = true
                        return@withContext storiesFromDB
                    }
                }
                // Empty or unreadable cache: fall back to the network
                loadRemoteStories()
            }
        }.apply {
            exceptionOrNull()?.let {
                coroutineContext.ensureActive()
            }
            val elapsedTime = SystemClock.elapsedRealtime() - timeStart
            fold(
                onSuccess = {
                    LoggerFacade.event(
                        "story_list_fetch_time",
                        mapOf(
                            "time_ms" to elapsedTime.toString(),
                            "is_from_cache" to isFromCache.toString(),
                            "status" to "success",
                            "story_fetch_source" to source.value
                        )
                    )
                },
                onFailure = {
                    LoggerFacade.event(
                        "story_list_fetch_time",
                        mapOf(
                            "time_ms" to elapsedTime.toString(),
                            "is_from_cache" to isFromCache.toString(),
                            "status" to "error",
                            "error_reason" to (it::class.simpleName ?: "unknown"),
                            "story_fetch_source" to source.value
                        )
                    )
                }
            )
        }
    }

    /**
     * A network-only call whose failure becomes the failed Result.
     */
    override suspend fun fetchPushStory(): Result<StoryPushResponse> = runCatching {
        withContext(ioDispatcher) {
            remoteDataSource.getPushResponse()
        }
    }

    /**
     * There is no timing log and no remote-first option here; the cache is always tried first.
     */
    override suspend fun getStoryCover(storyId: String): Result<StoryCoverDTO?> {
        return runCatching {
            withContext(ioDispatcher) {
                val storyCoverDTO: StoryCoverDTO? = try {
                    localDataSource.getStoryCover(storyId)
                } catch (ex: Throwable) {
                    coroutineContext.ensureActive()
                    LoggerFacade.error("get_story_cover_from_db_error", ex)
                    null
                }
                storyCoverDTO
                    ?: loadRemoteStories().firstOrNull { it.id == storyId }
            }
        }
    }

    // Fetches the story list from the network and caches it; a cache write failure is only logged
    private suspend fun loadRemoteStories(): List<StoryCoverDTO> {
        val remoteStories = remoteDataSource.storyList()
        // Stories whose type is "unknown" are dropped before caching and before being returned, so
        // getStoryCover cannot find them remotely.
        val filteredStories = remoteStories.filter { it.storyType != STORY_TYPE_UNKNOWN }
        // The write runs on the caller's context, which is the IO dispatcher in every shown
        // caller. A failed write still returns the filtered list.
        runCatching {
            localDataSource.updateStoriesInDb(filteredStories)
        }.apply {
            exceptionOrNull()?.let { ex ->
                coroutineContext.ensureActive()
                LoggerFacade.error("save_story_list_in_db", ex)
            }
        }
        return filteredStories
    }

    // Fetches a story item from the network and caches it; a cache write failure is only logged
    private suspend fun loadStoryItemRemotely(storyId: String): StoryItemDTO {
        // A network failure propagates to the caller's runCatching, and nothing is written to the
        // cache.
        val storyItemRemote: StoryItemDTO = remoteDataSource.getRemoteStoryItem(storyId)
        runCatching {
            localDataSource.saveStoryItem(storyItemRemote)
        }.apply {
            exceptionOrNull()?.let { ex ->
                coroutineContext.ensureActive()
                LoggerFacade.error("save_story_item_in_db", ex)
            }
        }
        return storyItemRemote
    }

    companion object {
        /**
         * Compared against each cover's storyType in loadRemoteStories.
         */
        private const val STORY_TYPE_UNKNOWN = "unknown"
    }
}
