package mailhelper

import app.count.Helper
import app.count.HelperUpdate
import app.count.UpdateHelperRequest
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import okhttp3.mockwebserver.MockWebServer
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import team.vk.cloud.mail.helper.api.dependencies.HelperDependencies
import testsupport.line
import testsupport.serverTest
import testsupport.stub

/** Job 33: mail helpers are fetched once per account and looked up by index. */
class MailHelperRepositoryImplTest {
    @Test
    fun getHelperResultFetchesHelpersOnceAndFindsIndex() = serverTest(
        """{"body":[{"index":3,"state":true,"time":1700},{"index":7,"state":false,"time":5}],"extra":0}"""
    ) {
        val dependencies = object : HelperDependencies {
            override val retrofitBuilder = RxJava2CallAdapterFactory.create()
            override val baseUrl = url("/api/v1/").toString()
            override val authUrl = "client-1"
            override val helperUrl = "user@example.test"
            override val okHttpClient = OkHttpClient()
        }
        val repository = MailHelperModule.provideMailHelperRepository(
            MailHelperModule.provideMailHelperService(dependencies), dependencies, stub())

        val helper = repository.getHelperResult(3).getOrThrow()

        assertEquals(listOf<Any>(3, true, 1700L), listOf(helper.index, helper.state, helper.time))
        assertEquals(Helper.create(9), repository.getHelperResult(9).getOrThrow())
        assertEquals(1, requestCount)
        assertEquals("GET /api/v1/helpers?auth_required=WEB&email=user%40example.test&client_id=client-1", takeRequest().line)
    }

    private fun MockWebServer.repository() = object : HelperDependencies {
        override val retrofitBuilder = RxJava2CallAdapterFactory.create()
        override val baseUrl = url("/api/v1/").toString()
        override val authUrl = "client-1"
        override val helperUrl = "user@example.test"
        override val okHttpClient = OkHttpClient()
    }.let { MailHelperModule.provideMailHelperRepository(MailHelperModule.provideMailHelperService(it), it, stub()) }

    /** An updated helper replaces the cached one with its index (read without a new fetch); an empty list is fetched again. */
    @Test
    fun updateHelperReplacesCachedIndexAndEmptyListRefetches() = serverTest("""{"body":[]}""",
        """{"body":[{"index":3,"state":true,"time":1},{"index":7,"state":true,"time":2}]}""",
        """{"status":200,"body":{"index":3,"state":false,"time":9}}""") {
        val repository = repository()

        assertEquals(Helper.create(3), repository.getHelperResult(3).getOrThrow())
        assertEquals(true, repository.getHelperResult(3).getOrThrow().state)
        repository.updateHelper(UpdateHelperRequest(3, update = HelperUpdate(state = false))).getOrThrow()
        assertEquals(listOf<Any>(false, 9L), repository.getHelperResult(3).getOrThrow().let { listOf(it.state, it.time) })
        assertEquals(true, repository.getHelperResult(7).getOrThrow().state)
        assertEquals(3, requestCount)
        takeRequest(); takeRequest()
        val update = takeRequest()
        assertEquals("POST /api/v1/helpers/update?auth_required=WEB&email=user%40example.test&client_id=client-1", update.line)
        assertEquals(true, update.body.readUtf8().contains("\"state\":false"))
    }
}
