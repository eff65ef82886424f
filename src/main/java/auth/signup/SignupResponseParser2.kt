/*
 * Turns raw Retrofit responses from the signup, signup-confirmation and email-check calls into
 * StartResult, SignupConfirmResult and CheckEmailResult values. Each public parse method reads the
 * body, falling back to the error body, and hands it with the HTTP code to a private handler. It
 * then converts the handler's ParseResult into the matching domain result. Every handler first
 * reads the integer "status" field from the JSON. A non-200 HTTP code, or a body status other than
 * 200 or 400, goes to errorMapper.errorsForStatus; 400 goes to errorMapper.parseErrors; 200 is
 * decoded into the typed response. Any exception along the way is logged and becomes
 * ErrorFactory.unknownErrors().
 */
package auth.signup

import auth.captcha.SignupRedirectResponse
import auth.captcha.SignupResponse
import auth.captcha.SignupResponseBody
import auth.checkemail.CheckEmailResponse
import kq.ErrorFactory
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.ResponseBody
import retrofit2.Response
import ru.pelraro.authorizationsdk.feature.registration.domain.signup.CheckEmailResult
import ru.pelraro.authorizationsdk.feature.registration.domain.signup.SignupConfirmResult
import ru.pelraro.authorizationsdk.feature.registration.domain.signup.StartResult
import ru.pelraro.util.log.InternalLogger

/**
 * The errorMapper and logger used by the methods below are the base class's, since the constructor
 * parameters here are not properties; the logger is passed on as baseLogger.
 */
class SignupResponseParser2(
    errorMapper: ErrorMapper,
    logger: InternalLogger,
) : SignupResponseParser(errorMapper, baseLogger = logger) {

    /**
     * isSocialSignup only changes how a successful 200 body is mapped; every error path is the
     * same for both kinds of signup.
     */
    fun parseSignup(response: Response<ResponseBody>, isSocialSignup: Boolean): StartResult {
        val parseResult = try {
            // If both body and errorBody are null, the !! throws and the catch below turns it into
            // unknown errors; a missing or non-integer status field also lands there, because
            // handleSuccess2 reads it outside its own try.
            handleSuccess2(
                body = (response.body()?.string() ?: response.errorBody()?.string())!!,
                code = response.code(),
                isSocialSignup = isSocialSignup
            )
        } catch (e: Exception) {
            logger.e("parse error: $e")
            ParseResult.Error(ErrorFactory.unknownErrors())
        }
        return when (parseResult) {
            is ParseResult.Success -> parseResult.data
            is ParseResult.Error -> StartResult.Error(parseResult.errors)
        }
    }

    private fun handleSuccess2(
        body: String,
        code: Int,
        isSocialSignup: Boolean,
    ): ParseResult<StartResult> {
        // The status inside the JSON, not the HTTP code, picks the error mapping, e.g. HTTP 403
        // with a body status of 429 yields errorsForStatus(429).
        val status = json.decodeFromString(
            deserializer = JsonObject.serializer(),
            string = body
        ).getValue("status").jsonPrimitive.int
        // Any non-200 HTTP code is a failure even when the body's status is 200 or 400, so a body
        // 400 only reaches parseErrors on HTTP 200.
        if (code != 200) {
            return ParseResult.Error(errorMapper.errorsForStatus(status))
        }
        return try {
            when (status) {
                200 -> {
                    val response = json.decodeFromString(SignupResponse.serializer(), body)
                    val mapped = mapSignupResponse(response, isSocialSignup)
                    ParseResult.Success(mapped)
                }

                400 -> {
                    ParseResult.Error(errorMapper.parseErrors(body))
                }

                else -> ParseResult.Error(errorMapper.errorsForStatus(status))
            }
        } catch (e: Exception) {
            logger.e("handleSuccessResponse error: $e")
            ParseResult.Error(ErrorFactory.unknownErrors())
        }
    }

    /**
     * Returns unknown errors when the body is absent or the token is null or empty, so every
     * non-error StartResult built here carries a non-empty token.
     */
    private fun mapSignupResponse(response: SignupResponse, isSocialSignup: Boolean): StartResult {
        val body = response.body ?: return StartResult.Error(ErrorFactory.unknownErrors())
        val token = body.token?.takeIf { it.isNotEmpty() } ?: return StartResult.Error(ErrorFactory.unknownErrors())
        return if (isSocialSignup) {
            mapSocialSignup(body, token)
        } else {
            val captchaError = body.additional?.captcha
            // Only a captcha of type "recaptcha" produces a Captcha result; any other type, or no
            // captcha, counts as plain success, and the site key may be null.
            if (captchaError != null && captchaError.type == "recaptcha") {
                StartResult.Captcha(token, captchaError.options?.siteKey)
            } else {
                StartResult.Success(token)
            }
        }
    }

    private fun mapSocialSignup(body: SignupResponseBody, token: String): StartResult {
        // Only an explicit false for additional.success asks for a phone; a null additional or
        // null success counts as success.
        return if (body.additional?.success == false) {
            StartResult.ErrorPhoneRequired()
        } else {
            StartResult.Success(token)
        }
    }

    /**
     * Follows the same read-then-handle path as parseSignup, producing a redirect on success.
     */
    fun parseSignupResult(response: Response<ResponseBody>): SignupConfirmResult {
        val parseResult = try {
            handleSuccessRedirectResponse(
                body = (response.body()?.string() ?: response.errorBody()?.string())!!,
                code = response.code(),
            )
        } catch (e: Exception) {
            logger.e("parse error: $e")
            ParseResult.Error(ErrorFactory.unknownErrors())
        }

        return when (parseResult) {
            is ParseResult.Success -> parseResult.data
            is ParseResult.Error -> SignupConfirmResult.Error(parseResult.errors)
        }
    }

    private fun handleSuccessRedirectResponse(
        body: String,
        code: Int,
    ): ParseResult<SignupConfirmResult> {
        val status = json.decodeFromString(
            deserializer = JsonObject.serializer(),
            string = body
        ).getValue("status").jsonPrimitive.int
        if (code != 200) {
            return ParseResult.Error(errorMapper.errorsForStatus(status))
        }
        return try {
            when (status) {
                200 -> {
                    val response = json.decodeFromString(SignupRedirectResponse.serializer(), body)
                    // A 200 body without url makes the !! throw, which the catch below turns into
                    // unknown errors.
                    return ParseResult.Success(SignupConfirmResult.Redirect(response.url!!))
                }

                400 -> {
                    ParseResult.Error(errorMapper.parseErrors(body))
                }

                else -> ParseResult.Error(errorMapper.errorsForStatus(status))
            }
        } catch (e: Exception) {
            logger.e("handleSuccessResponse error: $e")
            ParseResult.Error(ErrorFactory.unknownErrors())
        }
    }

    /**
     * Follows the same read-then-handle path as parseSignup, producing whether the email exists
     * and its suggested alternatives.
     */
    fun parseVerificationResult(response: Response<ResponseBody>): CheckEmailResult {
        val parseResult = try {
            handleSuccessVerificationResponse(
                body = (response.body()?.string() ?: response.errorBody()?.string())!!,
                code = response.code(),
            )
        } catch (e: Exception) {
            logger.e("parse error: $e")
            ParseResult.Error(ErrorFactory.unknownErrors())
        }

        return when (parseResult) {
            is ParseResult.Success -> parseResult.data
            is ParseResult.Error -> CheckEmailResult.Error(parseResult.errors)
        }
    }

    private fun handleSuccessVerificationResponse(
        body: String,
        code: Int,
    ): ParseResult<CheckEmailResult> {
        val status = json.decodeFromString(
            deserializer = JsonObject.serializer(),
            string = body
        ).getValue("status").jsonPrimitive.int
        if (code != 200) {
            return ParseResult.Error(errorMapper.errorsForStatus(status))
        }
        return try {
            when (status) {
                200 -> {
                    val response = json.decodeFromString<CheckEmailResponse>(body)
                    val email = response.email
                    val body = response.body
                    // A missing body is not an error: the email is reported as not existing with
                    // an empty alternatives list.
                    val list = body?.alternatives ?: emptyList()
                    val exists = body?.exists ?: false
                    ParseResult.Success(CheckEmailResult.Success(exists, list, email))
                }

                400 -> {
                    ParseResult.Error(errorMapper.parseErrors(body))
                }

                else -> ParseResult.Error(errorMapper.errorsForStatus(status))
            }
        } catch (e: Exception) {
            logger.e("handleSuccessResponse error: $e")
            ParseResult.Error(ErrorFactory.unknownErrors())
        }
    }

    companion object
}
