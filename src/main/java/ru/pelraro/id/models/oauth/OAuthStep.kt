/*
 * Defines a closed, Serializable set of sign-in steps that a when expression can match
 * exhaustively. Each subclass carries only the data its step needs.
 */
package ru.pelraro.id.models.oauth

import java.io.Serializable
import ru.pelraro.id.models.authresult.MailIdAuthType

sealed class OAuthStep : Serializable {

    data class EnterEmail(val email: String? = null) : OAuthStep()
    data class EnterPassword(val email: String, val password: String? = null) : OAuthStep()
    data class EnterCode(
        val errorCode: Int,
        val email: String,
        val length: Int?,
        val captchaUrl: String?,
        val tsaToken: String,
        val timeOut: Long?,
        val timeOutStartTime: Long?,
        val totp: Int?,
        val callUi: Int?
    ) : OAuthStep()

    data class Success(
        val expiresIn: Long,
        val accessToken: String,
        val refreshToken: String,
        val tsaToken: String?,
    ) : OAuthStep()

    data class ExternalOAuthRequired(
        val mailIdAuthType: MailIdAuthType
    ) : OAuthStep()

    /**
     * Unlike its siblings, this is a plain class, so equality is by reference. Inside OAuthStep,
     * its name shadows the top-level ReCaptcha model.
     */
    class ReCaptcha(
        val ludvigToken: String? = null
    ) : OAuthStep()
}
