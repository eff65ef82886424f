/*
 * Runs a sign-in flow against AuthService and turns each server reply into an OAuthStep that tells
 * the caller what to do next. The sign-in calls take a traffic-monitor request id and return
 * Success when tokens come back. On OAuthException they report the error code to the monitor and
 * map it to a follow-up step: entering a password or code, signing in with an external provider,
 * or solving a ReCaptcha. When no step fits, the exception is rethrown. resendCode uses the same
 * mapping on a returned error response, and captcha images are loaded through ImageService or
 * decoded from a cached file.
 */
package ru.pelraro.id.interactor.oauth

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import logging.Logger
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.RequestId
import ru.pelraro.id.core.MailId
import ru.pelraro.id.core.OAuthException
import ru.pelraro.id.data.api.AuthService
import ru.pelraro.id.data.api.ImageService
import ru.pelraro.id.models.authresult.MailIdAuthType
import ru.pelraro.id.models.image.CaptchaResponse
import ru.pelraro.id.models.oauth.OAUTH_ERROR_CODE_NAMES
import ru.pelraro.id.models.oauth.OAuthErrorResponse
import ru.pelraro.id.models.oauth.OAuthStep
import ru.pelraro.id.models.oauth.ReCaptcha
import ru.pelraro.id.oauth.provider.CodeRequest

class OAuthInteractor(
    private val authService: AuthService,
    private val imageService: ImageService,
    private val isGdpr: () -> Boolean
) {

    private val logTag = "[OAuthInteractor]"

    /**
     * Null when MailId has no traffic monitor, in which case reportErrorCode skips reporting
     * entirely.
     */
    private fun newRequestId(): RequestId? = MailId.getTrafficMonitor()?.newRequestId()

    /**
     * Matching ignores case, so "'GMAIL' OAuth User" gives GMAIL. Any other text, including null,
     * gives UNDEFINED.
     */
    private fun mapAuthType(description: String?): MailIdAuthType {
        return when {
            description.equals("'gmail' oauth user", true) -> MailIdAuthType.GMAIL
            description.equals("'yandex' oauth user", true) -> MailIdAuthType.YANDEX
            else -> MailIdAuthType.UNDEFINED
        }
    }

    /**
     * The code is reported before mapping, so the failure is recorded even when the original
     * exception is rethrown because mapErrorToStep returned null.
     */
    private suspend fun parseErrorResponse(userName: String?, error: OAuthException, requestId: RequestId?): OAuthStep {
        val errorResponse = error.error
        reportErrorCode(requestId, errorResponse.errorCode)
        return mapErrorToStep(userName, errorResponse) ?: throw error
    }

    // Maps an OAuth error to the next step of the flow, or null if the error can't be handled here.
    private fun mapErrorToStep(userName: String?, errorResponse: OAuthErrorResponse): OAuthStep? {
        return when (errorResponse.errorCode) {
            // Codes 2 and 14 both lead to password entry, and a null user name becomes an empty
            // string.
            2, 14 -> OAuthStep.EnterPassword(userName.orEmpty())
            15,
            16 -> {
                // requireNotNull throws IllegalArgumentException if codes 15 or 16 arrive without
                // a tsaToken, and that exception is not caught by the callers' OAuthException
                // handlers. The current time is recorded only alongside a timeout, so a timeout of
                // 60 yields 60L paired with the moment of mapping.
                OAuthStep.EnterCode(
                    errorResponse.errorCode,
                    userName.orEmpty(),
                    errorResponse.length,
                    errorResponse.captchaUrl,
                    requireNotNull(errorResponse.tsaToken),
                    errorResponse.timeout?.toLong(),
                    if (errorResponse.timeout != null) System.currentTimeMillis() else null,
                    errorResponse.totp,
                    errorResponse.callUi
                )
            }
            11 -> {
                // The provider is read from the error description, not from the code.
                val type = mapAuthType(errorResponse.errorDescription)
                OAuthStep.ExternalOAuthRequired(type)
            }
            26 -> {
                // With ReCaptcha disabled in config, code 26 maps to null, so the error propagates
                // as an exception.
                if (MailId.config.isReCaptchaEnabled) {
                    OAuthStep.ReCaptcha(errorResponse.ludwigToken)
                } else {
                    null
                }
            }
            else -> null
        }
    }

    private suspend fun reportErrorCode(requestId: RequestId?, errorCode: Int) {
        if (requestId == null) {
            return
        }
        // Codes missing from the table get a built name, so 99 becomes "OAUTH_ERROR_UNKNOWN_99".
        // The join suspends until the monitor's failRequest job finishes.
        val errorName = OAUTH_ERROR_CODE_NAMES[errorCode] ?: ("OAUTH_ERROR_UNKNOWN_" + errorCode)
        MailId.getTrafficMonitor()?.failRequest(requestId, errorName)?.join()
    }

    /**
     * isGdpr is evaluated at call time, and errors here are not mapped to steps.
     */
    suspend fun requestAuthCode(codeRequest: CodeRequest) = authService.externalOAuthGetCode(codeRequest, isGdpr())

    suspend fun externalOAuthSendCode(code: String): OAuthStep {
        val requestId = newRequestId()
        try {
            val response = authService.externalOAuthSendCode(code, requestId)
            return OAuthStep.Success(response.expiresIn, response.accessToken, response.refreshToken, response.tsaToken)
        } catch (error: OAuthException) {
            // No user name is known here, so any EnterPassword or EnterCode step built from this
            // error carries an empty user name.
            return parseErrorResponse(null, error, requestId)
        }
    }

    suspend fun oauth(userName: String?, password: String?, tsaToken: String?, reCaptcha: ReCaptcha?): OAuthStep {
        val requestId = newRequestId()
        try {
            val response = authService.oauth(userName, password, tsaToken, reCaptcha, requestId)
            return OAuthStep.Success(response.expiresIn, response.accessToken, response.refreshToken, response.tsaToken)
        } catch (error: OAuthException) {
            return parseErrorResponse(userName, error, requestId)
        }
    }

    suspend fun fetchCaptcha(url: String): CaptchaResponse {
        return imageService.loadCaptcha(url)
    }

    suspend fun oauthSecondStep(
        userName: String?,
        tsaToken: String?,
        authCode: String?,
        permanent: Boolean = false,
        captcha: String? = null,
        captchaId: String? = null
    ): OAuthStep {
        val requestId = newRequestId()
        try {
            val response = authService.oauthSecondStep(
                userName,
                tsaToken,
                authCode,
                permanent,
                captcha,
                captchaId
            )
            return OAuthStep.Success(
                response.expiresIn,
                response.accessToken,
                response.refreshToken,
                response.tsaToken
            )
        } catch (error: OAuthException) {
            return parseErrorResponse(userName, error, requestId)
        }
    }

    suspend fun oauthWithLudwig(userName: String?, password: String?, ludwigToken: String?, tsaToken: String?): OAuthStep {
        val requestId = newRequestId()
        try {
            val response = authService.oauthWithLudwig(userName, password, ludwigToken, tsaToken)
            return OAuthStep.Success(
                response.expiresIn,
                response.accessToken,
                response.refreshToken,
                response.tsaToken
            )
        } catch (error: OAuthException) {
            return parseErrorResponse(userName, error, requestId)
        }
    }

    /**
     * Returns null when the file is missing, when its bytes do not decode as an image, or when
     * reading throws, and logs only the thrown case.
     */
    suspend fun readCaptchaFromCache(file: File): Bitmap? {
        if (!file.exists()) {
            return null
        }

        return try {
            imageService.readFileBytes(file).let {
                BitmapFactory.decodeByteArray(it, 0, it.size)
            }
        } catch (e: Exception) {
            Logger.logError(logTag, "read file fail $file", e)
            null
        }
    }

    suspend fun resendCode(userName: String?, tsaToken: String?): OAuthStep {
        val requestId = newRequestId()
        // This service call returns an error response instead of throwing, so its code is reported
        // and mapped directly.
        val errorResponse = authService.resendCode(userName, tsaToken, requestId)
        reportErrorCode(requestId, errorResponse.errorCode)
        // An unmappable code is wrapped in a new OAuthException, so callers see the same failure
        // type as from the other calls.
        return mapErrorToStep(userName, errorResponse) ?: throw OAuthException(errorResponse)
    }
}
