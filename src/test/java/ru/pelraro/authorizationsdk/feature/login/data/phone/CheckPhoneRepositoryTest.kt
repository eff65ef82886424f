package ru.pelraro.authorizationsdk.feature.login.data.phone

import app.auth.check.AuthUserInfo
import auth.api2.AuthApi
import common.urls.UrlsResolver
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.serialization.json.Json
import ru.pelraro.authorizationsdk.di.modules.feature.PhoneAuthFeatureModule
import ru.pelraro.authorizationsdk.feature.login.domain.phone.model.AuthResponsePhoneToEmail
import ru.pelraro.util.log.InternalLogger
import ru.pelraro.util.log.Logger
import testsupport.line
import testsupport.serverTest
import testsupport.stub

/** Job 1, phone sign-in: what the phone-auth calls make of the auth host's answers. */
class CheckPhoneRepositoryTest {
    private object QuietLogger : Logger {
        override fun createLogger(tag: String): Logger = this
        override fun verbose(message: String, throwable: Throwable?) = Unit
        override fun debug(message: String, throwable: Throwable?) = Unit
        override fun info(message: String, throwable: Throwable?) = Unit
        override fun warn(message: String, throwable: Throwable?) = Unit
        override fun error(message: String, throwable: Throwable?) = Unit
    }

    /**
     * The repository on the phone-auth Retrofit that PhoneAuthFeatureModule.createPhoneRetrofit builds (ApiResult
     * adapter, the SDK component's JSON converter) for the auth host at [server].
     */
    private fun repository(server: MockWebServer): CheckPhoneRepository {
        val urls = stub<UrlsResolver> { name, _ -> if (name == "getAuthUrl") server.url("/").toString() else null }
        val converter = Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType())
        val retrofit = PhoneAuthFeatureModule()
            .createPhoneRetrofit(urls, converter, OkHttpClient(), InternalLogger.createLogger("", QuietLogger, null))
        return CheckPhoneRepository(stub(), retrofit.create(AuthApi::class.java), stub())
    }

    /** A phone's mailbox case the app does not know counts as "no mailbox" (1-0); an error with no body is thrown. */
    @Test
    fun unknownMailboxCaseIsNoMailboxAndBodilessErrorIsThrown() = serverTest(
        """{"status":200,"body":{"case":"1-N","has2fa":true,"has_phone":true,"token":"t1"}}""",
        """{"status":200,"body":{"case":"2-5","token":"t2"}}""",
        500,
    ) {
        val repository = repository(this)

        assertEquals(AuthUserInfo(AuthResponsePhoneToEmail.OneToMany, true, true, "t1"),
            repository.getPhoneInfoApi("+79990001122", "act-1", "act=act-1"))
        assertEquals(AuthUserInfo(AuthResponsePhoneToEmail.OneToZero, false, false, "t2"),
            repository.getPhoneInfoApi("+79990001122", "act-1", "act=act-1"))
        val failure = runCatching { repository.getPhoneInfoApi("+79990001122", "act-1", "act=act-1") }.exceptionOrNull()
        assertEquals("No error body", (failure as IllegalArgumentException).message)

        val request = takeRequest()
        assertEquals("POST /api/v1/auth/phone/info", request.line)
        assertEquals("act=act-1", request.getHeader("Cookie"))
        assertEquals("phone=%2B79990001122&act_token=act-1&skip_normalize=true", request.body.readUtf8())
    }
}
