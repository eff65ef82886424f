package ru.pelraro.network.utils.sign

import android.app.Application
import java.security.MessageDigest
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 1: the sign-up and auth SDK clients sign their POST forms (SignInterceptor in SignupFeatureModule's client). */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = Application::class)
class SignInterceptorTest {

    /** A POST form gets md5_post_signature = MD5 of its fields sorted by name ("n=v" joined by "&") plus the salt;
     *  a POST body that is not a form goes out unchanged. */
    @Test
    fun postFormIsSignedOverNameSortedFieldsAndOtherBodiesAreNot() = MockWebServer().use { server ->
        repeat(2) { server.enqueue(MockResponse().setBody("{}")) }
        val client = OkHttpClient.Builder().addInterceptor(SignInterceptor()).build()

        client.newCall(Request.Builder().url(server.url("/api/v1/user/signup"))
            .post(FormBody.Builder().add("login", "ivan").add("birthday", "1 2").build()).build()).execute().close()
        client.newCall(Request.Builder().url(server.url("/api/v1/user/info"))
            .post("""{"a":1}""".toRequestBody("application/json".toMediaType())).build()).execute().close()

        val md5 = MessageDigest.getInstance("MD5").digest("birthday=1 2&login=ivanYOUR_SIGNATURE_SALT".toByteArray())
            .joinToString("") { "%02x".format(it) }
        assertEquals("login=ivan&birthday=1%202&md5_post_signature=$md5", server.takeRequest().body.readUtf8())
        assertEquals("""{"a":1}""", server.takeRequest().body.readUtf8())
    }
}
