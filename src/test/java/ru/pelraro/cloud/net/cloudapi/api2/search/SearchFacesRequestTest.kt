package ru.pelraro.cloud.net.cloudapi.api2.search

import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.pelraro.cloud.net.exceptions.RequestException
import ru.pelraro.cloud.utils.UserAgentProvider
import searchparams.SearchResultListener
import testsupport.LocalServerApplication
import testsupport.line
import testsupport.serverTest

/** Job 19: searching people by name on the recognizer host, page by page. */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = LocalServerApplication::class)
class SearchFacesRequestTest {
    private val userAgent = object : UserAgentProvider { override val userAgent = "CloudTest/1.0" }

    /** A next page carries the cursor and leaves out open time bounds; a non-200 answer is a RequestException with its code. */
    @Test
    fun nextPageSendsCursorAndErrorStatusThrows() = serverTest {
        LocalServerApplication.signIn(this)
        val dispatcher = MockResponse().setBody("${url("/")} $hostName 1\n")
        enqueue(dispatcher)
        enqueue(MockResponse().setBody("""{"status":0,"list":[{"id":7},{"id":8}],"cursor":"c3"}"""))
        enqueue(dispatcher)
        enqueue(MockResponse().setResponseCode(500).setBody("""{"error":"down"}"""))
        val page = SearchResultListener("anna", 30, Int.MIN_VALUE.toLong(), Int.MIN_VALUE.toLong(), "ru", "c2")

        val found = SearchFacesRequest(page, userAgent).executeSync { false }.searchFacesResult
        val failed = runCatching { SearchFacesRequest(page, userAgent).executeSync { false } }.exceptionOrNull()

        assertEquals(2, found.list.size)
        assertEquals(0, found.status)
        assertEquals(500, (failed as RequestException).statusCode)
        takeRequest()
        val search = takeRequest().line
        assertTrue(search, search.startsWith("GET /api/v1/search/faces?request_string=anna&limit=30&cursor=c2&access_token=access-token"))
    }
}
