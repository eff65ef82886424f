package ru.pelraro.id.data.api

import android.app.Application
import json.mapper.JsonMapper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.pelraro.id.models.oauth.OAuthErrorResponse
import ru.pelraro.id.models.oauth.OAuthSuccessResponse

/**
 * Job 1 (sign in, Mail ID): the OAuth host's answers are read with the types AuthService.oauth reads them with. A JSON
 * null in an optional field is an absent value: it neither fails the success answer (which would turn a sign-in into
 * an error) nor the refusal.
 */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = Application::class)
class AuthServiceResponseTest {
    @Test
    fun nullOptionalFieldsReadAsAbsent() {
        val success = JsonMapper.fromJson<OAuthSuccessResponse>(
            JSONObject("""{"access_token":"access","refresh_token":"refresh","expires_in":3600,"tsa_token":null}"""),
            AuthService.OauthSuccessToken().getTypeArgument(),
        )
        assertEquals("access", success.accessToken)
        assertEquals(3600L, success.expiresIn)
        assertNull(success.tsaToken)

        val refusal = JsonMapper.fromJson<OAuthErrorResponse>(
            JSONObject("""{"error_code":6,"error":"invalid_credentials","error_description":"wrong","captcha_url":null,"timeout":null}"""),
            AuthService.OauthErrorToken().getTypeArgument(),
        )
        assertEquals("invalid_credentials", refusal.error)
        assertNull(refusal.captchaUrl)
        assertNull(refusal.timeout)
    }
}
