package ru.pelraro.cloud.stories.data.repositories

import android.app.Application
import android.database.sqlite.SQLiteException
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException
import ru.pelraro.cloud.stories.api.StoriesFeatureDependencies
import ru.pelraro.cloud.stories.data.db.StoryDao
import ru.pelraro.cloud.stories.data.db.models.StoryEntity
import ru.pelraro.cloud.stories.data.db.models.StoryItemEntity
import ru.pelraro.cloud.stories.data.sources.StoriesLocalDataSource
import ru.pelraro.cloud.stories.data.sources.StoriesRemoteDataSource
import ru.pelraro.cloud.stories.di.hilt.NetworkModule
import ru.pelraro.cloud.stories.domain.StoryListFetchSourceEnum
import testsupport.line
import testsupport.serverTest
import testsupport.stub

/** Job 20: the story list is read from the device's cache, and from the server when the cache is empty or unreadable. */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = Application::class)
class StoriesRepositoryImplTest {
    private val story = """{"type":"historyStory","id":"%s","title":"A year ago","cover":{"type":"elementWithURL","url":"https://img.example/1.jpg"},"viewed":false,"created_at":1}"""

    /** The store: an in-memory table that can be made to fail on read. */
    private class Table : StoryDao() {
        val rows = mutableListOf<StoryEntity>()
        var broken = false
        override suspend fun insertStories(stories: List<StoryEntity>) { rows += stories }
        override suspend fun insertStoryItem(storyItem: StoryItemEntity) = Unit
        override suspend fun getAll(): List<StoryEntity> = if (broken) throw SQLiteException("disk") else rows.toList()
        override suspend fun getById(id: String) = rows.find { it.id == id }
        override suspend fun getStoryItemByStoryId(storyId: String) = null
        override suspend fun deleteAll() = rows.clear()
    }

    /** An empty cache loads and stores the server's list; the next read is served from the cache; an unreadable cache falls back to the server. */
    @Test
    fun emptyOrBrokenCacheLoadsFromServerElseCacheAnswers() = serverTest("""{"list":[${story.format("s1")}]}""", """{"list":[${story.format("s2")}]}""") {
        val table = Table()
        val dependencies = stub<StoriesFeatureDependencies> { name, _ -> if (name == "getCloudToken") url("/").toString() else null }
        val repository = StoriesRepositoryImpl(StoriesRemoteDataSource(NetworkModule().provideStoriesApi(OkHttpClient(), dependencies), stub()),
            StoriesLocalDataSource(table), Dispatchers.Unconfined)

        assertEquals(listOf("s1"), repository.getStoryList(false, StoryListFetchSourceEnum.INITIAL).getOrThrow().map { it.id })
        assertEquals(listOf("s1"), table.rows.map { it.id })
        assertEquals(listOf("s1"), repository.getStoryList(false, StoryListFetchSourceEnum.REFRESH).getOrThrow().map { it.id })
        assertEquals(1, requestCount)

        table.broken = true
        assertEquals(listOf("s2"), repository.getStoryList(false, StoryListFetchSourceEnum.BACKGROUND).getOrThrow().map { it.id })
        assertEquals(2, requestCount)
    }

    /** A server error other than 404 fails the read as it is, without the activate-and-retry that a 404 gets. */
    @Test
    fun serverErrorFailsListWithoutActivation() = serverTest(500) {
        val dependencies = stub<StoriesFeatureDependencies> { name, _ -> if (name == "getCloudToken") url("/").toString() else null }
        val repository = StoriesRepositoryImpl(StoriesRemoteDataSource(NetworkModule().provideStoriesApi(OkHttpClient(), dependencies), stub()),
            StoriesLocalDataSource(Table()), Dispatchers.Unconfined)

        val failed = repository.getStoryList(true, StoryListFetchSourceEnum.REFRESH).exceptionOrNull()

        assertEquals(500, (failed as HttpException).code())
        assertEquals(listOf("GET /api/v1/story/list"), List(requestCount) { takeRequest().line })
    }
}
