package ru.pelraro.cloud.pushes.token.data

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Retrofit
import ru.pelraro.cloud.pushes.token.data.models.Capabilities
import ru.pelraro.cloud.pushes.token.data.models.Settings
import testsupport.line
import testsupport.serverTest

/**
 * Job 30: the device subscribes to pushes with its token. The subscriber, repository and API module are not compiled;
 * the service is built like ApiModule's JSON Retrofit (same Json settings: defaults encoded, nulls left out).
 */
class PushTokenServiceTest {
    @Test
    fun subscribeSendsTokenAndFailsOnServerError() = serverTest("", 500) {
        val json = Json { ignoreUnknownKeys = true; encodeDefaults = true; explicitNulls = false }
        val service = Retrofit.Builder().baseUrl(url("/")).addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build().create(PushTokenService::class.java)
        val body = PushSubscribeAndUnsubscribeRequestBody(listOf("promo"), "tok-1", settings = Settings(Capabilities(1)))

        service.subscribe(body)
        val failure = runCatching { service.unsubscribe(body.copy(pushTags = null)) }.exceptionOrNull()

        val subscribe = takeRequest()
        assertEquals("POST /api/m1/push/subscribe?auth_required=WEB", subscribe.line)
        assertEquals("""{"push_tags":["promo"],"push_token":"tok-1","platform":"android","settings":{"capabilities":{"bg":1}}}""",
            subscribe.body.readUtf8())
        val unsubscribe = takeRequest()
        assertEquals("POST /api/m1/push/unsubscribe?auth_required=WEB", unsubscribe.line)
        assertEquals("""{"push_token":"tok-1","platform":"android","settings":{"capabilities":{"bg":1}}}""", unsubscribe.body.readUtf8())
        assertTrue(failure is HttpException)
    }
}
