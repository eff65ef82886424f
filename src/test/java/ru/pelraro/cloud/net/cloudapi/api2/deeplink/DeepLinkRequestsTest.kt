package ru.pelraro.cloud.net.cloudapi.api2.deeplink

import okhttp3.mockwebserver.MockResponse
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.pelraro.cloud.net.base.CancelInterface
import ru.pelraro.cloud.net.exceptions.NoSpaceException
import ru.pelraro.cloud.net.exceptions.RequestException
import ru.pelraro.cloud.service.network.tasks.deeplink.DeepLinkGetUrlTask
import ru.pelraro.cloud.utils.UserAgentProvider
import testsupport.LocalServerApplication
import testsupport.line
import testsupport.serverTest

/** Job 13: a public link's direct URL and saving its file to my cloud. */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = LocalServerApplication::class)
class DeepLinkRequestsTest {
    private val userAgent = object : UserAgentProvider { override val userAgent = "CloudTest/1.0" }

    /** Direct URL: a '%' in the link stays literal in the sent path, a signed-in visitor sends the session; a refusal keeps its status. */
    @Test
    fun getUrlSendsLiteralPathWithSessionAndRefusalKeepsStatus() = serverTest("""{"url":"https://get.example.test/x"}""") {
        enqueue(MockResponse().setResponseCode(404).setBody("""{"error":"not found"}"""))
        LocalServerApplication.signIn(this)
        val results = mutableListOf<Any?>()
        fun get() = object : DeepLinkGetUrlTask(RuntimeEnvironment.getApplication(), "https://cloud.example.test/public/AbC/a%20b.txt", false, userAgent) {
            override fun onUrlReceived(url: String?) { results += url }
            override fun onCancel() { results += "cancel" }
            override fun onError(e: Exception) { results += e }
        }.execute()

        get()
        get()

        assertEquals("https://get.example.test/x", results[0])
        assertEquals(404, (results[1] as RequestException).statusCode)
        val request = takeRequest()
        assertEquals("POST /api/m3/get", request.line)
        assertEquals("Bearer access-token", request.getHeader("Authorization"))
        assertEquals("public/AbC/a%20b.txt", JSONObject(request.body.readUtf8()).getString("path"))
    }

    /** Save to my cloud: only 201 is success; "condition/nospc" in any case is NoSpaceException, a 200 is still an error. */
    @Test
    fun cloneSucceedsOnlyOnCreatedAndNoSpaceIsTyped() = serverTest {
        enqueue(MockResponse().setResponseCode(201).setBody("{}"))
        enqueue(MockResponse().setResponseCode(400).setBody("""{"error":"CONDITION/NOSPC"}"""))
        enqueue(MockResponse().setResponseCode(200).setBody("{}"))
        LocalServerApplication.signIn(this)
        fun clone() = runCatching { DeepLinkCloneRequest("public/AbC/a.txt", "/Saved", true, userAgent).executeSync(CancelInterface { false }) }

        assertEquals(201, clone().getOrThrow().httpStatusCode)
        assertEquals(NoSpaceException::class.java, clone().exceptionOrNull()?.javaClass)
        val refused = clone().exceptionOrNull() as RequestException
        assertFalse(refused is NoSpaceException)
        assertEquals(200, refused.statusCode)
        val request = takeRequest()
        assertEquals("POST /api/m3/clone", request.line)
        val body = JSONObject(request.body.readUtf8())
        assertEquals(listOf("public/AbC/a.txt", "/Saved", true), listOf(body.getString("path"), body.getString("destination"), body.getBoolean("autorename")))
    }
}
