package ru.pelraro.cloud.net.cloudapi

import java.io.ByteArrayOutputStream
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.SocketPolicy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.pelraro.cloud.net.base.CancelInterface
import ru.pelraro.cloud.net.cloudapi.base.ProgressHandler
import ru.pelraro.cloud.utils.UserAgentProvider
import testsupport.LocalServerApplication
import testsupport.hostAnswer
import testsupport.line
import testsupport.serverTest

/** Job 8: downloading a file asks the download host for its path; a resumed download asks only for the rest and appends it to what is saved. */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = LocalServerApplication::class)
class FileDownloadRequestTest {
    private val notCancelled = CancelInterface { false }
    private val userAgent = object : UserAgentProvider { override val userAgent = "CloudTest/1.0" }

    @Test
    fun resumedDownloadAsksForTheRestAndAppendsIt() = serverTest {
        LocalServerApplication.signIn(this)
        enqueue(hostAnswer("/get"))
        enqueue(MockResponse().setResponseCode(206).setBody("o, cloud!"))
        val saved = ByteArrayOutputStream().apply { write("Hell".toByteArray()) }
        val percents = mutableListOf<Int>()
        val progress = object : ProgressHandler<FileDownloadRequest.DownloadFileResponse> {
            override fun onProgressChanged(bytes: Long, length: Long, delta: Long, percent: Int) { percents += percent }
        }

        // As CloudFileDownloadTask's download iteration sets it up.
        val request = FileDownloadRequest(userAgent).setFileName("/Docs/a b.txt").setOutput(saved).setOffset(4)
        request.setCallbacks(progress, null)
        val response = request.executeSync(notCancelled)

        assertEquals("Hello, cloud!", saved.toString(Charsets.UTF_8.name()))
        assertEquals(200, response.httpStatusCode)
        assertEquals(9L, response.responseBytesDownloaded)
        assertEquals(9L, response.responseBytesLength)
        assertEquals(100, percents.last())
        assertEquals("GET /b", takeRequest().line)
        val download = takeRequest()
        assertEquals("GET", download.method)
        assertTrue(download.path!!, download.path!!.startsWith("/get/%2FDocs%2Fa%20b.txt?token=access-token&client_id="))
        assertEquals("bytes=4-", download.getHeader("Range"))
        assertEquals(listOf("alt-dispatcher.cloud.portal.example", hostName), LocalServerApplication.hosts)
    }

    /** A transfer broken mid-body is not an error: the answer is partial (206) with the bytes saved, and the next request resumes after them. */
    @Test
    fun brokenTransferReportsWhatWasSavedAndTheNextRequestResumesThere() = serverTest {
        LocalServerApplication.signIn(this)
        val content = "0123456789abcdefghij"
        enqueue(hostAnswer("/get"))
        enqueue(MockResponse().setBody(content).setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY))
        enqueue(hostAnswer("/get"))
        enqueue(MockResponse().setResponseCode(206).setBody(content.substring(10)))
        val saved = ByteArrayOutputStream()

        val broken = FileDownloadRequest(userAgent).setFileName("/f.txt").setOutput(saved).setOffset(0).executeSync(notCancelled)
        val resumed = FileDownloadRequest(userAgent).setFileName("/f.txt").setOutput(saved).setOffset(broken.responseBytesDownloaded)
            .executeSync(notCancelled)

        assertEquals(206, broken.httpStatusCode)
        assertEquals(20L, broken.responseBytesLength)
        assertEquals(10L, broken.responseBytesDownloaded)
        assertEquals(200, resumed.httpStatusCode)
        assertEquals(content, saved.toString(Charsets.UTF_8.name()))
        takeRequest()
        assertEquals(null, takeRequest().getHeader("Range"))
        takeRequest()
        assertEquals("bytes=10-", takeRequest().getHeader("Range"))
    }
}
