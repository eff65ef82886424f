package ru.pelraro.cloud.settings

import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.pelraro.cloud.utils.UserAgentProvider
import testsupport.LocalServerApplication
import testsupport.serverTest

/** Which host a request goes to (HostUrls): the dispatcher's answer, or the build pack where the app falls back to it. */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = LocalServerApplication::class)
class HostUrlsTest {
    private val userAgent = object : UserAgentProvider { override val userAgent = "CloudTest/1.0" }

    /** The A/B config URL uses the dispatcher's mail-API host, and falls back to the build pack's mail-API service when the dispatcher fails. */
    @Test
    fun mailApiHostFallsBackToTheBuildPackWhenTheDispatcherFails() = serverTest {
        LocalServerApplication.signIn(this)
        enqueue(MockResponse().setResponseCode(503))
        enqueue(MockResponse().setBody("${url("/mail")} mail-host 1\n"))

        val fallback = HostUrls.getAbUrl(userAgent)
        val dispatched = HostUrls.getAbUrl(userAgent)

        assertEquals("https://alt-cloud-api.e.portal.example/api/v1/ab", fallback)
        assertEquals(url("/mail/api/v1/ab").toString(), dispatched)
        assertEquals(listOf("GET /MAIL_API", "GET /MAIL_API"), List(2) { takeRequest().let { "${it.method} ${it.path}" } })
    }
}
