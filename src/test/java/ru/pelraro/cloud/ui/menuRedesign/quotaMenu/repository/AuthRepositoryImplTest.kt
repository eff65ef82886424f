package ru.pelraro.cloud.ui.menuRedesign.quotaMenu.repository

import com.google.gson.GsonBuilder
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.Retrofit
import ru.pelraro.cloud.authorization.model.AuthUrlResponse
import ru.pelraro.cloud.authorization.util.AuthUrlResponseDeserializer
import ru.pelraro.cloud.data.api.retrofit.SwaAuthService
import ru.pelraro.cloud.data.api.retrofit.customadapter.ResultCallAdapterFactory
import testsupport.line
import testsupport.serverTest

/**
 * Job 28: a quota-menu page opens signed in: the page address is exchanged for a one-time auth URL. The API module
 * is not compiled; the service is built as ApiModule does (Result adapter, Gson with the AuthUrlResponse deserializer).
 */
class AuthRepositoryImplTest {
    @Test
    fun exchangesPageForAuthUrlAndFailsOnReason() = serverTest(
        """{"status":200,"body":{"url":"https://auth.example.test/sso?t=1","expires":60}}""",
        """{"status":403,"body":"user is blocked"}""",
    ) {
        val gson = GsonBuilder().registerTypeAdapter(AuthUrlResponse::class.java, AuthUrlResponseDeserializer).create()
        val api = Retrofit.Builder().baseUrl(url("/")).addCallAdapterFactory(ResultCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson)).build().create(SwaAuthService::class.java)
        val repository = AuthRepositoryImpl(api)
        val page = "https%3A%2F%2Fbilling.example.test%2Fquota"

        assertEquals("https://auth.example.test/sso?t=1", repository.fetchAuthUrl(page))
        val refused = runCatching { repository.fetchAuthUrl(page) }.exceptionOrNull()

        assertEquals("user is blocked", (refused as IllegalStateException).message)
        assertEquals("GET /api/v1/mobauth/get?auth_required=WEB&page=$page", takeRequest().line)
    }
}
