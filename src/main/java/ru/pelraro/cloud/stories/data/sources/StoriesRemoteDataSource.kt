/*
 * Fetches stories data from the remote API, attaching options from StoryRemoteParams to the list,
 * item and unviewed-count requests. The list request recovers from an HTTP 404 by calling
 * activateUser and retrying once. Any other HTTP error, or a failure of the retry, reaches the
 * caller. View marking and push requests carry no options.
 */
package ru.pelraro.cloud.stories.data.sources

import retrofit2.HttpException
import ru.pelraro.cloud.stories.data.network.StoriesApi
import ru.pelraro.cloud.stories.data.network.models.StoryCoverDTO
import ru.pelraro.cloud.stories.data.network.models.StoryItemDTO
import ru.pelraro.cloud.stories.data.network.models.StoryPushResponse
import ru.pelraro.cloud.stories.data.network.models.StoryViewBody
import ru.pelraro.cloud.stories.external.StoryRemoteParams

class StoriesRemoteDataSource(
    private val storiesApi: StoriesApi,
    private val storyRemoteParams: StoryRemoteParams
) {

    /**
     * Calls only activateUser, which storyList uses before retrying after a 404.
     */
    suspend fun clearRemoteStories(){
        storiesApi.activateUser()
    }

    suspend fun storyList(): List<StoryCoverDTO> {
        val params = buildParams(storyRemoteParams)
        return try {
            storiesApi.getStoryList(params).list
        } catch (e: HttpException) {
            // On 404 the user is activated first and the request is repeated once
            when (e.code()) {
                // The retry is outside the try, so a second failure propagates.
                404 -> {
                    clearRemoteStories()
                    storiesApi.getStoryList(params).list
                }
                else -> throw e
            }
        }
    }

    suspend fun getRemoteStoryItem(id: String): StoryItemDTO {
        val params = buildParams(storyRemoteParams)
        return storiesApi.getStory(id, params)
    }

    suspend fun markStoryViewed(id: String, currentElementId: String, isFullyViewed: Boolean) {
        // The body carries the story id, the current element id and the full-view flag, in that
        // order.
        storiesApi.view(
            StoryViewBody(
                id,
                currentElementId,
                isFullyViewed
            )
        )
    }

    suspend fun getPushResponse(): StoryPushResponse {
        return storiesApi.push()
    }

    suspend fun getStoryUnviewedCount(): Int {
        val params = buildParams(storyRemoteParams)
        return storiesApi.getUnviewedCount(params).count
    }

    companion object {
        /**
         * Returns a new list on each call: ["video_in_story"] when replay is enabled, otherwise an
         * empty list.
         */
        fun buildParams(storyRemoteParams: StoryRemoteParams): List<String> {
            return mutableListOf<String>().apply {
                if (storyRemoteParams.isReplayEnabled) {
                    add("video_in_story")
                }
            }
        }
    }

}
