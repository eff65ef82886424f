package ru.pelraro.cloud.net.cloudapi

import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.pelraro.cloud.net.exceptions.RequestException
import ru.pelraro.cloud.settings.HostUrls
import ru.pelraro.cloud.utils.UserAgentProvider
import testsupport.LocalServerApplication
import testsupport.serverTest

/** The dispatcher's answer (DispatcherRequest) that picks the host every metadata, upload and download call goes to. */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = LocalServerApplication::class)
class DispatcherRequestTest {
    private val userAgent = object : UserAgentProvider { override val userAgent = "CloudTest/1.0" }

    /** A line that is not "url host count" and an HTTP error are both refused as RequestException; blank lines are skipped and nothing bad is kept. */
    @Test
    fun malformedLineAndHttpErrorAreRefusedAndBlankLinesSkipped() = serverTest {
        LocalServerApplication.signIn(this)
        enqueue(MockResponse().setBody("${url("/meta")} cloud-host\n"))
        enqueue(MockResponse().setResponseCode(502))
        enqueue(MockResponse().setBody("\n${url("/meta")} cloud-host 1\n"))

        val malformed = runCatching { HostUrls.getMetadataUrl(userAgent) }.exceptionOrNull()
        val httpError = runCatching { HostUrls.getMetadataUrl(userAgent) }.exceptionOrNull()

        assertTrue(malformed.toString(), malformed is RequestException)
        assertEquals(200, (malformed as RequestException).statusCode)
        assertTrue(httpError.toString(), httpError is RequestException)
        assertEquals(502, (httpError as RequestException).statusCode)
        assertEquals(url("/meta").toString(), HostUrls.getMetadataUrl(userAgent))
        assertEquals(List(3) { "GET /m" }, List(3) { takeRequest().let { "${it.method} ${it.path}" } })
    }
}
