package net.torbeto

import app.backoff.ExponentialBackOff
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.Assert.assertEquals
import org.junit.Test

/** Job 1: the auth SDK's client (AuthNetworkModule.provideRetryInterceptor) retries failed sign-in requests. */
class RetryInterceptorTest {

    /** A dropped connection and a 5xx are retried until an answer comes; after 3 retries the last 5xx is returned.
     *  Only answered attempts are timed, and each dropped one is logged. */
    @Test
    fun networkErrorsAnd5xxAreRetriedThreeTimesThenTheLastAnswerReturned() = MockWebServer().use { server ->
        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START))
        server.enqueue(MockResponse().setResponseCode(503))
        server.enqueue(MockResponse().setBody("ok"))
        repeat(5) { server.enqueue(MockResponse().setResponseCode(500)) }
        val logged = mutableListOf<String>()
        val timed = mutableListOf<String>()
        val interceptor = RetryInterceptor(
            logger = { message, _ -> logged += message },
            backOffProvider = { ExponentialBackOff(1, 1, 0, 1.0) },
            analytics = object : RequestAnalytics {
                override fun onRequestTimed(durationMilliseconds: Long, requestName: String) { timed += requestName }
            },
        )
        val client = OkHttpClient.Builder().retryOnConnectionFailure(false).addInterceptor(interceptor).build()
        val call = { client.newCall(Request.Builder().url(server.url("/api/v1/auth")).build()).execute() }

        assertEquals("ok", call().use { it.body!!.string() })
        assertEquals(listOf("Unable to perform request. Attempts count = 0."), logged)
        assertEquals(List(2) { server.url("/api/v1/auth").toString() }, timed)
        assertEquals(500, call().use { it.code })
        assertEquals(3 + 4, server.requestCount)
    }
}
