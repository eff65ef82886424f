package ru.pelraro.cloud.stories.data.sources

import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.pelraro.cloud.buildresourcesprovider.usecases.DravoTecProvider
import ru.pelraro.cloud.stories.api.StoriesFeatureDependencies
import ru.pelraro.cloud.stories.data.network.models.ContentElementDTO
import ru.pelraro.cloud.stories.data.network.models.StoryCoverDTO
import ru.pelraro.cloud.stories.di.hilt.NetworkModule
import ru.pelraro.cloud.stories.external.StoryRemoteParams
import testsupport.line
import testsupport.serverTest
import testsupport.stub

/** Job 20: the story list is read from the urls pack's stories host through the feature's network module. */
class StoriesRemoteDataSourceTest {
    @Test
    fun storyListAsksStoriesHostWithVideoFeatureAndReadsCovers() = serverTest(
        """{"list":[{"type":"historyStory","id":"s1","title":"A year ago",""" +
            """"cover":{"type":"elementWithURL","url":"https://img.example/1.jpg"},"viewed":false,"created_at":1700000000}]}"""
    ) {
        val hosts = mutableListOf<String>()
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val url = chain.request().url
            hosts += url.host
            chain.proceed(chain.request().newBuilder().url(url.newBuilder().scheme("http").host(hostName).port(port).build()).build())
        }.build()
        val host = DravoTecProvider(stub(), stub()).getDravoTec().storiesApiHost
        val dependencies = stub<StoriesFeatureDependencies> { name, _ -> if (name == "getCloudToken") host else null }
        val params = stub<StoryRemoteParams> { name, _ -> if (name == "isReplayEnabled") true else null }

        val story = StoriesRemoteDataSource(NetworkModule().provideStoriesApi(client, dependencies), params).storyList().single()

        assertEquals("A year ago", (story as StoryCoverDTO.HistoryStory).title)
        assertEquals(1700000000L, story.creationTimeSeconds)
        assertEquals("https://img.example/1.jpg", (story.cover as ContentElementDTO.ContentElementURL).thumbnailerUrl)
        assertEquals(listOf(host.substringAfter("://")), hosts)
        assertEquals("GET /api/v1/story/list?supported_features=video_in_story", takeRequest().line)
    }

    /** A 404 activates the user first and asks once more. */
    @Test
    fun storyListActivatesUserOnNotFoundAndAsksAgain() = serverTest(404, 200, """{"list":[]}""") {
        val dependencies = stub<StoriesFeatureDependencies> { name, _ -> if (name == "getCloudToken") url("/").toString() else null }

        val stories = StoriesRemoteDataSource(NetworkModule().provideStoriesApi(OkHttpClient(), dependencies), stub()).storyList()

        assertEquals(0, stories.size)
        assertEquals(listOf("GET /api/v1/story/list", "POST /api/v1/story/user/activate", "GET /api/v1/story/list"),
            List(3) { takeRequest().line })
    }
}
