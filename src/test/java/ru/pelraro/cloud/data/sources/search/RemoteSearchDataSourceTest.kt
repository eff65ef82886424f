package ru.pelraro.cloud.data.sources.search

import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.pelraro.cloud.net.exceptions.ServerError
import ru.pelraro.cloud.utils.CloudSettings
import ru.pelraro.cloud.utils.UserAgentProvider
import searchparams.SearchAllListener
import testsupport.LocalServerApplication
import testsupport.line
import testsupport.serverTest

/** Job 19: a search by what is on the photos asks the recognizer host, found through the dispatcher, and reads the results. */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = LocalServerApplication::class)
class RemoteSearchDataSourceTest {
    private val userAgent = object : UserAgentProvider { override val userAgent = "CloudTest/1.0" }

    @Test
    fun searchAllAsksRecognizerWithTokenAndReadsObjects() = serverTest {
        LocalServerApplication.signIn(this)
        enqueue(MockResponse().setBody("${url("/")} $hostName 1\n"))
        enqueue(MockResponse().setBody("""{"status":0,"faces":{"status":0,"list":[{"id":7}],"truncated":false},""" +
            """"objects":{"status":0,"list":[{"id":42,"title":"cat","count":3}],"truncated":true,"cursor":"n1"},"attractions":null}"""))

        val result = RemoteSearchDataSource(RuntimeEnvironment.getApplication(), userAgent)
            .searchAll(SearchAllListener("cat", 20, Int.MIN_VALUE.toLong(), Int.MIN_VALUE.toLong(), "ru", arrayOf("faces", "objects")))
            .blockingGet()

        assertEquals("cat", result.objects.list.single().title)
        assertEquals(3L, result.objects.list.single().count)
        assertTrue(result.objects.isTruncated)
        assertEquals("n1", result.objects.cursor)
        assertTrue("faces are dropped while face recognition is off", result.faces.list.isEmpty())
        assertEquals(listOf("alt-dispatcher.cloud.portal.example", hostName), LocalServerApplication.hosts)
        assertEquals("GET /R", takeRequest().line)
        val search = takeRequest()
        assertTrue(search.line, search.line.startsWith("GET /api/v1/search?request_string=cat&types=faces%2Cobjects&limit=20&locale=ru" +
            "&access_token=access-token&client_id="))
        assertEquals("CloudTest/1.0", search.getHeader("User-Agent"))
    }

    /** A recognizer answer with a failure status fails the search; with face recognition on, faces are kept. */
    @Test
    fun failureStatusFailsSearchAndFacesShowWhenRecognitionIsOn() = serverTest {
        LocalServerApplication.signIn(this)
        val dispatcher = MockResponse().setBody("${url("/")} $hostName 1\n")
        enqueue(dispatcher)
        enqueue(MockResponse().setBody("""{"status":5,"faces":{"status":5,"list":[]},"objects":null,"attractions":null}"""))
        enqueue(dispatcher)
        enqueue(MockResponse().setBody("""{"status":0,"faces":{"status":0,"list":[{"id":7}],"truncated":false},"objects":null,"attractions":null}"""))
        val source = RemoteSearchDataSource(RuntimeEnvironment.getApplication(), userAgent)
        val query = SearchAllListener("sea", 10, 1_600_000_000L, 1_700_000_000L, null, arrayOf("faces"))

        val failed = runCatching { source.searchAll(query).blockingGet() }
        CloudSettings.getInstance().setFaceRecognitionEnabled(true)
        val withFaces = source.searchAll(query).blockingGet()

        assertTrue(failed.toString(), failed.exceptionOrNull() is ServerError)
        assertEquals(1, withFaces.faces.list.size)
        takeRequest()
        val search = takeRequest().line
        assertTrue(search, search.startsWith("GET /api/v1/search?request_string=sea&types=faces&limit=10&from=1600000000&to=1700000000" +
            "&access_token=access-token&client_id="))
    }
}
