package ru.pelraro.hitman

import android.app.Application
import android.content.Intent
import cookie.KeyedLockManager
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import solution.cache.TokenReporter

/** Job 1: the HTTP-429 challenge guard (HitmanInterceptor) that the sign-in requests pass through. */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = Application::class)
class HitmanInterceptorTest {
    private val savedRepo = HitmanManager::class.java.getDeclaredField("tokenRepo").apply { isAccessible = true }
        .get(HitmanManager)

    @After
    fun restoreGlobals() {
        HitmanManager::class.java.getDeclaredField("tokenRepo").apply { isAccessible = true }.set(HitmanManager, savedRepo)
        KeyedLockManager.setWebViewOpened(false)
    }

    /** A banned path is sent to the blacklist with the key's saved token as solution429; an "x-challenge: required"
     *  reply opens HitmanActivity on its challenge_url and reaches the caller with its own code. */
    @Test
    fun bannedRequestCarriesTokenAndChallengeOpensHitmanActivity() = MockWebServer().use { server ->
        server.enqueue(MockResponse().setResponseCode(429).setHeader("x-challenge", "required")
            .setBody("""{"error":{"error_code":429,"error_msg":"hit","challenge_url":"https://challenge.example/c"}}"""))
        val challengeKey = "key:Android/1.0 (Hitman default ua):${server.hostName}"
        HitmanManager.tokenRepo = object : TokenReporter {
            override fun getSolution(key: String) = if (key == challengeKey) "tok-1" else null
            override fun putSolution(key: String, value: String) = Unit
            override fun removeSolution(key: String) = Unit
            override fun clearExpired(expireTime: Long) = Unit
        }
        val app = RuntimeEnvironment.getApplication()
        val client = OkHttpClient.Builder()
            .addInterceptor(HitmanInterceptor(app, HitmanConfig(banConfig = HitmanConfig.BanConfig(pathToBan = "/auth")))).build()

        val response = client.newCall(Request.Builder().url(server.url("/api/v1/auth/phone/info")).build()).execute()

        assertEquals(429, response.code)
        val sent = server.takeRequest()
        assertEquals("/api/v1/auth/phone/info?hitman=blacklist", sent.path)
        assertEquals("tok-1", sent.getHeader("solution429"))
        assertEquals("Android/1.0 (Hitman default ua)", sent.getHeader("User-Agent"))
        val started = shadowOf(app).nextStartedActivity
        assertEquals(HitmanActivity::class.java.name, started.component?.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
        val params = started.getParcelableExtra<HitmanActivity.Params>("PARAMS_EXTRA")!!
        assertEquals(listOf("https://challenge.example/c", challengeKey), listOf(params.url, params.key))
    }
}
