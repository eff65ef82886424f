package ru.pelraro.cloud.net.base

import java.io.ByteArrayInputStream
import java.io.InputStream
import java.util.zip.GZIPOutputStream
import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.pelraro.cloud.authorization.accountmanager.AuthInfo
import ru.pelraro.cloud.net.SimpleCloudRequest
import ru.pelraro.cloud.net.cloudapi.UploadFileRequest
import ru.pelraro.cloud.net.cloudapi.base.BaseResponse
import ru.pelraro.cloud.net.exceptions.CancelException
import ru.pelraro.cloud.net.exceptions.CloudAuthenticationException
import ru.pelraro.cloud.settings.HostUrls
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.UserAgentProvider
import testsupport.LocalServerApplication
import testsupport.serverTest

/** The network core every cloud call goes through (CloudHttpRequest): a packed reply, a token it must not send, a user's cancel. */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = LocalServerApplication::class)
class CloudHttpRequestRulesTest {
    private val userAgent = object : UserAgentProvider { override val userAgent = "CloudTest/1.0" }

    /** BaseRequest asks for gzip itself, so OkHttp leaves the reply packed and CloudHttpRequest unpacks it before the parser reads it. */
    @Test
    fun gzippedReplyIsUnpackedBeforeTheParser() = serverTest {
        LocalServerApplication.signIn(this)
        val packed = Buffer().apply { GZIPOutputStream(outputStream()).use { it.write("${url("/meta")} cloud-host 1\n".toByteArray()) } }
        enqueue(MockResponse().setHeader("Content-Encoding", "gzip").setBody(packed))

        assertEquals(url("/meta").toString(), HostUrls.getMetadataUrl(userAgent))
        assertEquals("gzip", takeRequest().getHeader("Accept-Encoding"))
    }

    /** A stored token starting with "Mpop" is refused as CloudAuthenticationException before any request is sent. */
    @Test
    fun mpopTokenIsRefusedBeforeTheRequestGoesOut() = serverTest {
        LocalServerApplication.signIn(this)
        Preferences.getInstance().setAuthInfo(AuthInfo("user@example.com", "User", "refresh-token", "Mpop=1:abc", "1", "REGULAR", null)
            .apply { authType = AuthInfo.AuthType.MAIL; isCurrentAuthAccount = true })
        enqueue(MockResponse().setBody("ok"))
        val parser = object : BaseResponseParser<BaseResponse>() {
            override fun parse(status: Int, headers: Map<String, List<String>>, stream: InputStream) = BaseResponse()
        }

        val refused = runCatching { SimpleCloudRequest().execute3(url("/meta").toString(), CancelInterface { false }, null, parser, null) }.exceptionOrNull()

        assertTrue(refused.toString(), refused is CloudAuthenticationException)
        assertEquals(0, (refused as CloudAuthenticationException).authErrorCode)
        assertEquals(0, requestCount)
    }

    /** A cancel during an upload's body reaches the caller as CancelException, not as a network error, and the source is closed. */
    @Test
    fun uploadCancelledMidBodyIsACancelNotANetworkError() = serverTest {
        LocalServerApplication.signIn(this)
        enqueue(MockResponse().setResponseCode(201))
        var closed = false
        val source = object : ByteArrayInputStream(ByteArray(3) { 7 }) { override fun close() { closed = true } }
        var checks = 0
        // As DeepLinkUploadFileTask resumes an upload on the URL the server named.
        val request = UploadFileRequest(userAgent).apply { setCustomUrl(url("/upload/").toString()); setSource(source, 3, ByteArray(20), 0) }

        val cancelled = runCatching { request.executeSync(CancelInterface { checks++ > 0 }) }.exceptionOrNull()

        assertTrue(cancelled.toString(), cancelled is CancelException)
        assertTrue(closed)
    }
}
