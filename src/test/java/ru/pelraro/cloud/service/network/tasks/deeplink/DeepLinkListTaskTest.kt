package ru.pelraro.cloud.service.network.tasks.deeplink

import okhttp3.mockwebserver.MockResponse
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.pelraro.cloud.models.deeplink.DeepLinkContainer
import ru.pelraro.cloud.net.exceptions.NoEntryException
import ru.pelraro.cloud.net.exceptions.RequestException
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.UserAgentProvider
import testsupport.LocalServerApplication
import testsupport.line
import testsupport.serverTest

/** Job 13: opening someone else's public folder lists it from the public-link host, without the visitor's session. */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = LocalServerApplication::class)
class DeepLinkListTaskTest {
    private val userAgent = object : UserAgentProvider { override val userAgent = "CloudTest/1.0" }

    @Test
    fun publicFolderPageIsListedAndItsItemsPrepared() = serverTest(
        """{"type":"d","name":"Trip","files":2,"dirs":1,"thumbs":"https://thumb.example.test/t","objects":[""" +
            """{"name":"a.jpg","type":"f","size":10,"mtime":100},{"name":"Sub","type":"d","mtime":200}]}"""
    ) {
        val app = RuntimeEnvironment.getApplication()
        LocalServerApplication.server = this
        // The visitor is signed out, as the app's sign-out leaves it (a session stored earlier stays in the JVM).
        Preferences.getInstance().clearAuthInformation(app)
        val results = mutableListOf<Any?>()
        val task = object : DeepLinkListTask(app, "/public/AbC/x1", 50, 0, "name", 1, false, userAgent, null) {
            override fun onSuccess(result: DeepLinkContainer?) { results += result }
            override fun onError(e: Exception) { results += e }
            override fun onCancel() { results += "cancel" }
        }

        task.execute()

        val container = results.single() as DeepLinkContainer
        assertEquals("Trip", container.name)
        assertEquals(3, container.total)
        assertEquals(50, container.limit)
        assertEquals("https://thumb.example.test/t", container.thumbPrefix)
        val (file, folder) = container.objects
        assertEquals("AbC/x1/a.jpg", file.getPath())
        assertEquals("public/AbC/x1/a.jpg", file.getPublicPath())
        assertEquals(100_000L, file.time)
        assertEquals("https://thumb.example.test/t", file.thumbPrefix)
        assertFalse(file.isDirectory)
        assertTrue(folder.isDirectory)
        assertEquals(1000, folder.fileMimeType)
        assertEquals(listOf("alt-mublic.cloud.portal.example"), LocalServerApplication.hosts)
        val request = takeRequest()
        assertEquals("POST /api/m3/list", request.line)
        assertNull("a visitor's request carries no session", request.getHeader("Authorization"))
        val body = JSONObject(request.body.readUtf8())
        assertEquals("public/AbC/x1", body.getString("path"))
        assertEquals(50, body.getInt("limit"))
        assertEquals(0, body.getInt("offset"))
        assertEquals("name", body.getString("sort"))
        assertEquals("asc", body.getString("direction"))
        assertFalse(body.has("pin"))
    }

    /** A removed link (400 "condition/noent") reaches the caller as NoEntryException; another 400 as a plain request error. */
    @Test
    fun removedLinkIsNoEntryAndOtherRefusalIsRequestError() = serverTest {
        enqueue(MockResponse().setResponseCode(400).setBody("""{"error":"condition/noent"}"""))
        enqueue(MockResponse().setResponseCode(400).setBody("""{"error":"invalid/pin"}"""))
        val app = RuntimeEnvironment.getApplication()
        LocalServerApplication.server = this
        val results = mutableListOf<Any?>()
        fun list(pin: String?) = object : DeepLinkListTask(app, "public/Gone/1", 50, 0, "name", 0, false, userAgent, pin) {
            override fun onSuccess(result: DeepLinkContainer?) { results += result }
            override fun onError(e: Exception) { results += e }
            override fun onCancel() { results += "cancel" }
        }.execute()

        list(null)
        list("1234")

        assertTrue(results.toString(), results[0] is NoEntryException)
        val refused = results[1] as RequestException
        assertFalse(refused is NoEntryException)
        assertEquals(400, refused.statusCode)
        assertEquals(2, results.size)
        val first = JSONObject(takeRequest().body.readUtf8())
        assertEquals("desc", first.getString("direction"))
        assertEquals("1234", JSONObject(takeRequest().body.readUtf8()).getString("pin"))
    }
}
