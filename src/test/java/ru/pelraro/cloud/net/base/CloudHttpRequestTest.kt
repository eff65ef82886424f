package ru.pelraro.cloud.net.base

import java.io.InputStream
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.SocketPolicy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.pelraro.cloud.net.SimpleCloudRequest
import ru.pelraro.cloud.net.cloudapi.base.BaseResponse
import ru.pelraro.cloud.net.exceptions.NetworkException
import ru.pelraro.cloud.net.exceptions.RequestException
import testsupport.LocalServerApplication
import testsupport.serverTest

/** The request layer every cloud call goes through (CloudHttpRequest): how a refusal or a lost connection reaches the caller. */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = LocalServerApplication::class)
class CloudHttpRequestTest {

    /** A 403 is refused as RequestException(403) before the request's parser sees the body; a dropped connection is a NetworkException. */
    @Test
    fun forbiddenIsRefusedBeforeTheParserAndADroppedConnectionIsANetworkError() = serverTest {
        LocalServerApplication.signIn(this)
        enqueue(MockResponse().setResponseCode(403).setBody("denied"))
        repeat(3) { enqueue(MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST)) }
        val parsed = mutableListOf<Int>()
        val parser = object : BaseResponseParser<BaseResponse>() {
            override fun parse(status: Int, headers: Map<String, List<String>>, stream: InputStream) = BaseResponse().also { parsed += status }
        }
        fun send() = runCatching { SimpleCloudRequest().execute3(url("/meta").toString(), CancelInterface { false }, null, parser, null) }

        val forbidden = send().exceptionOrNull()
        val dropped = send().exceptionOrNull()

        assertTrue(forbidden.toString(), forbidden is RequestException)
        assertEquals(403, (forbidden as RequestException).statusCode)
        assertEquals(emptyList<Int>(), parsed)
        assertTrue(dropped.toString(), dropped is NetworkException)
    }
}
