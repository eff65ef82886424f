package app.urls

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.pelraro.cloud.net.base.CancelInterface
import ru.pelraro.cloud.settings.HostUrls
import ru.pelraro.cloud.utils.UserAgentProvider
import testsupport.LocalServerApplication
import testsupport.serverTest

/** The host cache (HostResolver) that every host lookup waits on while one dispatcher call is running. */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = LocalServerApplication::class)
class HostResolverTest {
    private val userAgent = object : UserAgentProvider { override val userAgent = "CloudTest/1.0" }

    /** A cancelled thumbnail lookup stops waiting for the lock held by a running dispatcher call (InterruptedException); the running call still gets its host. */
    @Test
    fun cancelledLookupStopsWaitingWhileAnotherDispatcherCallRuns() = serverTest {
        LocalServerApplication.signIn(this)
        val release = CountDownLatch(1)
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                release.await(5, TimeUnit.SECONDS)
                return MockResponse().setBody("${url("/meta")} cloud-host 1\n")
            }
        }
        var metadataUrl: Any? = null
        val running = thread { metadataUrl = runCatching { HostUrls.getMetadataUrl(userAgent) }.let { it.getOrNull() ?: it.exceptionOrNull() } }
        takeRequest(5, TimeUnit.SECONDS)

        val cancelled = runCatching { HostUrls.getThumbUrl(CancelInterface { true }, userAgent) }.exceptionOrNull()
        release.countDown()
        running.join(5000)

        assertTrue(cancelled.toString(), cancelled is InterruptedException)
        assertEquals(url("/meta").toString(), metadataUrl)
        assertEquals(1, requestCount)
    }
}
