/*
 * Runs the email signup calls against remote APIs: the user existence check, signup start, signup
 * confirmation and the token fetch afterwards. Each method prepares its inputs, partly through
 * SignupRequestMapper, and calls one endpoint. It then hands the response to SignupResultMapper or
 * maps it inline. No state is shared between calls besides the injected collaborators and a tagged
 * logger. Every exception is caught and logged, then turned into the method's error result built
 * from ErrorFactory.unknownError.
 */
package ru.pelraro.authorizationsdk.feature.registration.data

import android.net.Uri
import api.signup.AfterRegAuthApi
import gq.SignupApi
import auth.signup.SignupRequestMapper
import auth.signup.SignupResultMapper
import kq.ErrorFactory
import auth.signup2.SignupParams
import network3.ApiResult
import ru.pelraro.android_utils.extension.extractQueryParams
import ru.pelraro.android_utils.extension.getUrlWithoutQuery
import ru.pelraro.authorizationsdk.feature.registration.domain.model.Birthday
import ru.pelraro.authorizationsdk.feature.registration.domain.model.ErrorValue
import ru.pelraro.authorizationsdk.feature.registration.domain.signup.CheckEmailResult
import ru.pelraro.authorizationsdk.feature.registration.domain.signup.SignupConfirmResult
import ru.pelraro.authorizationsdk.feature.registration.domain.signup.SignupRepository
import ru.pelraro.authorizationsdk.feature.registration.domain.signup.StartResult
import ru.pelraro.util.log.InternalLogger

internal class SignupRepositoryImpl(
    private val api: SignupApi,
    private val afterRegAuthApi: AfterRegAuthApi,
    private val signupParamsMapper: SignupRequestMapper,
    private val signupResultMapper: SignupResultMapper,
    baseLogger: InternalLogger,
) : SignupRepository {

    private val logger = baseLogger.createLogger("SignupRepositoryImpl")

    /**
     * Returns a success holding the access and refresh tokens, each replaced by an empty string
     * when null. Any API failure or exception gives a failure with an unknown error instead.
     */
    override suspend fun fetchTokens(authUrl: String): An.ApiResult<An.ApiError, List<ErrorValue>> {
        return try {
            // Request the auth page in OAuth2 mode
            val authPageUri = Uri.parse(authUrl)
                .buildUpon()
                .appendQueryParameter("oauth2", "1")
                .build()

            // The extended URI is split into its address and its query, so getTokens receives them
            // separately. For example, a URL ending in a=1 ends in a=1&oauth2=1 before the split.
            val urlWithoutQuery = getUrlWithoutQuery(authPageUri!!)
            val query = extractQueryParams(authPageUri)

            when (val response = afterRegAuthApi.getTokens(urlWithoutQuery, query)) {
                is ApiResult.Success -> {
                    val tokens = response.body.tokens
                    // The domain is fixed to "email" whatever URL was given.
                    An.ApiResult.Success(
                        An.ApiError(
                            domain = "email",
                            token = tokens.accessToken.orEmpty(),
                            passport = tokens.refreshToken.orEmpty(),
                        )
                    )
                }
                is ApiResult.Failure -> An.ApiResult.Failure(ErrorFactory.unknownError())
            }
        } catch (e: Exception) {
            logger.e(e.message ?: "mail tokens request exception", e)
            An.ApiResult.Failure(ErrorFactory.unknownError())
        }
    }

    override suspend fun confirmSignup(
        regToken: String,
        email: String,
        xmailFrom: String,
        vkAccessToken: String,
    ): SignupConfirmResult {
        return try {
            // All four values go to the endpoint unchanged, and the mapper alone decides between
            // success and error.
            val response = api.confirm(
                regToken = regToken,
                email = email,
                xmailFrom = xmailFrom,
                vkAccessToken = vkAccessToken,
            )
            signupResultMapper.parseSignupResult(response)
        } catch (e: Exception) {
            logger.e(e.message ?: "signup/confirm exception", e)
            SignupConfirmResult.Error(ErrorFactory.unknownError())
        }
    }

    override suspend fun checkEmail(
        email: String,
        firstName: String,
        lastName: String,
        birthday: Birthday,
    ): CheckEmailResult {
        return try {
            // The mapper formats the name and birthday before the existence check, so the API
            // never sees the raw fields.
            val userNameFormatted = signupParamsMapper.formatName(
                firstName = firstName,
                lastName = lastName,
            )
            val prettyBirthday = signupParamsMapper.formatBirthday(birthday)
            // These arguments are positional, so their order (email, birthday, name) must match
            // the parameter order of userExists.
            val response = api.userExists(
                email,
                prettyBirthday,
                userNameFormatted
            )
            signupResultMapper.parseVerificationResult(response)
        } catch (e: Exception) {
            logger.e(e.message ?: "user/exists exception", e)
            CheckEmailResult.Error(ErrorFactory.unknownError())
        }
    }

    override suspend fun startSignup(
        params: SignupParams,
    ): StartResult {
        return try {
            val regToken = params.h()
            val email = params.g()
            // Domain and gender code are derived from the whole params object rather than read
            // from single fields.
            val domain = signupParamsMapper.extractDomain(params = params)
            val genderCode = signupParamsMapper.genderCode(params = params)
            val userNamePretty = signupParamsMapper.formatName(
                firstName = params.d(),
                lastName = params.f(),
            )
            val prettyBirthday = signupParamsMapper.formatBirthday(params.a())
            val useAjax = params.l()
            val spamScoreRequired = params.m()

            // The argument order here must match the parameter order of signup, since none of the
            // arguments are named.
            val response = api.signup(
                regToken,
                email,
                domain,
                genderCode,
                prettyBirthday,
                userNamePretty,
                spamScoreRequired,
                useAjax,
            )
            // Besides the response, the parser receives the spam score flag, read again from
            // params.
            signupResultMapper.parseSignup(response, spamScoreRequired = params.m())
        } catch (e: Exception) {
            logger.e(e.message ?: "user/signup exception", e)
            StartResult.Error(ErrorFactory.unknownError())
        }
    }
}
