package ru.pelraro.credentialsexchanger.data.network

import android.app.Application
import app.credentials.exchange.CredentialsApiImpl
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.pelraro.credentialsexchanger.core.CredentialsExchanger

/** Job 1, Gosuslugi (ESIA) sign-in: CredentialsApiImpl.fetchEsiaResponse asks the mail API for the ESIA page. */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = Application::class)
class Oauth2EsiaRequestTest {

    /** The reply envelope (BaseRequest2) decides: status ok gives the redirect_url; a failed status names its code;
     *  a "too many e-mails" failure has no text; a non-2xx reply is refused before its body is read. */
    @Test
    fun envelopeStatusCodeAndHttpErrorsBecomeEsiaErrors() = MockWebServer().use { server ->
        listOf(
            """{"status":"ok","body":{"redirect_url":"https://esia.example/login"}}""",
            """{"status":"fail","code":"token_expired","code_number":3}""",
            """{"status":"fail","body":{"email_count":{"error":"too_many"}}}""",
        ).forEach { server.enqueue(MockResponse().setBody(it)) }
        server.enqueue(MockResponse().setResponseCode(500).setBody("""{"status":"ok","body":{"redirect_url":"x"}}"""))
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val url = chain.request().url.newBuilder().scheme("http").host(server.hostName).port(server.port).build()
            chain.proceed(chain.request().newBuilder().url(url).build())
        }.build()
        val api = CredentialsApiImpl(CredentialsExchanger.SocialBindType.VK, client)

        assertEquals("https://esia.example/login", (api.fetchEsiaResponse() as Oauth2EsiaResponse.Oauth2EsiaSuccess).redirectUrl)
        val errors = List(3) { (api.fetchEsiaResponse() as Oauth2EsiaResponse.Oauth2EsiaResult).error }
        assertEquals(listOf("Fail request status. Code = token_expired", "", "HTTP code not 200..299"), errors)
        val request = server.takeRequest()
        assertEquals("POST /api/v1/oauth2/esia", "${request.method} ${request.path}")
        assertEquals("mobile=1&", request.body.readUtf8())
    }
}
