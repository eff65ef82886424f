/*
 * Declares the Retrofit suspend endpoints for stories: push data, view reporting, user activation,
 * unviewed count, the cover list and a single story item. Each call is tagged with TaggedTraffic
 * under group "story" and its own name. Paths begin with a slash, so Retrofit resolves them
 * against the host root of the base URL and drops any base path.
 */
package ru.pelraro.cloud.stories.data.network

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TaggedTraffic
import ru.pelraro.cloud.stories.data.network.models.StoryItemDTO
import ru.pelraro.cloud.stories.data.network.models.StoryListResponse
import ru.pelraro.cloud.stories.data.network.models.StoryPushResponse
import ru.pelraro.cloud.stories.data.network.models.StoryUnviewedCountResponse
import ru.pelraro.cloud.stories.data.network.models.StoryViewBody
import ru.pelraro.cloud.stories.data.network.models.StoryViewResponse

interface StoriesApi {

    @TaggedTraffic(group = "story", name = "push")
    @GET("/api/v1/story/push")
    suspend fun push(): StoryPushResponse

    /**
     * The view report goes out as the request body, converted by whatever converter the Retrofit
     * instance uses.
     */
    @TaggedTraffic(group = "story", name = "view")
    @POST("/api/v1/story/view")
    suspend fun view(@Body storyViewBody: StoryViewBody): StoryViewResponse

    /**
     * Only success or failure matters, not the body.
     */
    @TaggedTraffic(group = "story", name = "user_activate")
    @POST("/api/v1/story/user/activate")
    suspend fun activateUser()

    /**
     * Retrofit sends one supported_features query parameter per list element, so an empty list
     * sends none.
     */
    @TaggedTraffic(group = "story", name = "unviewed_count")
    @GET("/api/v1/story/unviewed/count")
    suspend fun getUnviewedCount(
        @Query("supported_features")
        supportedFeatures: List<String>,
    ): StoryUnviewedCountResponse

    @TaggedTraffic(group = "story", name = "list")
    @GET("/api/v1/story/list")
    suspend fun getStoryList(
        @Query("supported_features")
        supportedFeatures: List<String>,
    ): StoryListResponse

    /**
     * Unlike the list call, which yields covers, this returns a full story item looked up by id.
     */
    @TaggedTraffic(group = "story", name = "get")
    @GET("/api/v1/story")
    suspend fun getStory(
        @Query("id")
        id: String,
        @Query("supported_features")
        supportedFeatures: List<String>,
    ): StoryItemDTO
}
