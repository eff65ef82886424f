package ru.pelraro.credentialsexchanger.data.network

import android.app.Application
import app.credentials.exchange.ConsumableFlagHolder
import app.credentials.exchange.NetworkHolder
import mail.hosts.DefaultHostConfig
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.pelraro.credentialsexchanger.core.CredentialsExchanger
import ru.pelraro.credentialsexchanger.data.entity.JaldeVanSource
import ru.pelraro.social_auth.domain.AuthHostsConfig

/**
 * VK sign-in hands its silent token to the mail service: the social-auth SDK gives the exchanger the hosts it reads
 * from the app's resources (AuthHostsConfig), and MailAuthRequest posts jsapi/oauth2/vk to the JS-API host over that
 * scheme. The resource hosts are the exchanger's own built-in ones (DefaultHostConfig).
 */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = Application::class)
class MailAuthHostsTest {

    @After
    fun restoreExchanger() {
        NetworkHolder.reset()
        ConsumableFlagHolder.consumeEnabled()
    }

    @Test
    fun vkTokenExchangeIsPostedToTheJsApiHostFromTheAppResources() {
        CredentialsExchanger.setProvider(AuthHostsConfig(RuntimeEnvironment.getApplication().resources).provider)
        var sent: Request? = null
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            sent = chain.request()
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body("""{"status":"ok","body":{"token":"mail-token","accounts":[]}}""".toResponseBody("application/json".toMediaType()))
                .build()
        }.build()

        val result = MailAuthRequest(client, "silent", "uuid", "client", "scope", CredentialsExchanger.SocialBindType.VK,
            JaldeVanSource.Auth, false, false).executeSync()

        val defaults = DefaultHostConfig()
        assertEquals("${defaults.scheme}://${defaults.jsApiHost()}/jsapi/oauth2/vk", sent!!.url.toString())
        assertTrue(result is MailAuthResponse.MailAuthSuccess)
        assertEquals("mail-token", (result as MailAuthResponse.MailAuthSuccess).mailToken)
    }
}
