package ru.pelraro.cloud.service.network.tasks.weblink

import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.pelraro.cloud.net.base.CancelInterface
import ru.pelraro.cloud.net.exceptions.RequestException
import ru.pelraro.cloud.utils.UserAgentProvider
import testsupport.LocalServerApplication
import testsupport.binaryAnswer
import testsupport.hostAnswer
import testsupport.serverTest

/** Job 11: the list of my public links, which marks shared items; a refusal keeps its status for the caller's 404 rule. */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = LocalServerApplication::class)
class WeblinkListTaskTest {
    private val userAgent = object : UserAgentProvider { override val userAgent = "CloudTest/1.0" }

    /** Link pairs read to the end of the stream: keys lower-cased, one trailing slash dropped but a bare "/" kept. */
    @Test
    fun linksAreKeyedByLowerCasePathWithoutTrailingSlash() = serverTest {
        LocalServerApplication.signIn(this)
        enqueue(hostAnswer("/links"))
        fun str(s: String) = intArrayOf(s.length + 1, *s.map { it.code }.toIntArray(), 0)
        enqueue(binaryAnswer(*str("/Docs/Trip/"), *str("AbC/1"), *str("/"), *str("Root/2"), *str("/Docs/a.TXT"), *str("Xyz/3")))
        enqueue(hostAnswer("/links"))
        enqueue(MockResponse().setResponseCode(404))

        val links = WeblinkListTask(userAgent).executeSync(CancelInterface { false }).links

        assertEquals(mapOf("/docs/trip" to "AbC/1", "/" to "Root/2", "/docs/a.txt" to "Xyz/3"), links)
        val refused = runCatching { WeblinkListTask(userAgent).executeSync(CancelInterface { false }) }.exceptionOrNull() as RequestException
        assertEquals(404, refused.statusCode)
        takeRequest()
        val request = takeRequest().requestUrl!!
        assertEquals("/links/list", request.encodedPath)
        assertEquals("1", request.queryParameter("shortlink"))
    }
}
