package ru.pelraro.cloud.repositories.weblink

import android.app.Application
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.HttpException
import ru.pelraro.cloud.data.api.retrofit.WebLinkService
import ru.pelraro.cloud.utils.UserAgentProvider
import testsupport.line
import testsupport.retrofit
import testsupport.serverTest
import testsupport.stub

/** Job 11: the share dialog asks whether an item already has a public link. */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = Application::class)
class WebLinkRepositoryV2Test {
    /** Path info: 404 and 400 mean "no link yet" (null); any other failure reaches the caller. */
    @Test
    fun pathWithoutLinkIsNullAndOtherFailureThrows() = serverTest(404, 400, 500) {
        val userAgent = object : UserAgentProvider { override val userAgent = "CloudTest/1.0" }
        val repository = WebLinkRepositoryV2(RuntimeEnvironment.getApplication(), stub(),
            retrofit(gson = true).create(WebLinkService::class.java), userAgent)

        assertNull(repository.getPathInfo("/Docs/a.txt"))
        assertNull(repository.getPathInfo("/Docs/a.txt"))
        assertEquals(500, (runCatching { repository.getPathInfo("/Docs/a.txt") }.exceptionOrNull() as HttpException).code())
        val request = takeRequest()
        assertEquals("POST /api/m3/pathinfo?param_host_symbol=ww", request.line)
        assertEquals("Bearer WEB", request.getHeader("Authorization"))
        assertEquals("/Docs/a.txt", JSONObject(request.body.readUtf8()).getString("path"))
    }
}
