package mailhelper

import app.count.Helper
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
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
}
