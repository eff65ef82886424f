/*
 * Gets an OK authorization code and then trades it for tokens, returning each outcome as a Result
 * instead of throwing. getAuthCode sends the OK session (o2Client, accessToken, expires) through
 * externalAccMailApi and reads the code from the response's Location header in parseAuthCode.
 * getAuthTokens posts an authorization_code grant with that code to oauthTokenApi. So callers must
 * run getAuthCode first. Failures are logged by exception class name only and replaced with
 * IllegalStateException.
 */
package ru.pelraro.authorizationsdk.feature.ok.data

import android.net.Uri
import auth.request.RequestParams
import network3.ApiResult
import ru.pelraro.authorizationsdk.data.externalaccount.CommonExternalAccMailApi
import ru.pelraro.authorizationsdk.data.externalaccount.OkTokenApi
import ru.pelraro.authorizationsdk.feature.ok.domain.OKDataForAuth
import ru.pelraro.util.log.InternalLogger
import util2.simpleClassName
import kotlin.coroutines.cancellation.CancellationException

internal class OKAuthRemoteSource(
    private val externalAccMailApi: CommonExternalAccMailApi,
    private val oauthTokenApi: OkTokenApi,
    logger: InternalLogger,
) {
    /**
     * Every log line below writes a flag, a fixed text or an exception class name, so tokens and
     * codes stay out of the logs.
     */
    private val logger = logger.createLogger("OKAuthRemoteSource")

    suspend fun getAuthCode(
        baseRequestParams: RequestParams,
        okDataForAuth: OKDataForAuth,
    ): Result<String> {
        val apiResult = externalAccMailApi.requestOkCgiToken(
            queryParams = baseRequestParams.queryParams,
            o2Client = okDataForAuth.o2Client,
            accessToken = okDataForAuth.accessToken,
            expires = okDataForAuth.expires.toString(),
            bodyParams = baseRequestParams.bodyParams
        )
        // Logs only whether a Location header came back, not its value, because that value carries
        // the code.
        logger.d("getAuthCode: locationPresent=${apiResult.headers?.get("Location") != null}")
        return parseAuthCode(apiResult)
    }

    suspend fun getAuthTokens(
        baseRequestParams: RequestParams,
        okDataForAuth: OKDataForAuth,
        code: String
    ): Result<OKAuthTokens> {
        return try {
            val result = oauthTokenApi.requestOkToken(
                queryParams = baseRequestParams.queryParams,
                grantType = "authorization_code",
                clientId = okDataForAuth.o2Client,
                code = code,
                redirectUri = "ok${okDataForAuth.appId}://authorize",
                clientSecret = okDataForAuth.clientSecret,
                baseBodyParams = baseRequestParams.bodyParams
            )
            Result.success(result)
        } catch (e: Throwable) {
            // Rethrows cancellation so coroutine cancellation still propagates; any other
            // throwable becomes a failed Result.
            if (e is CancellationException) throw e
            logger.e("getAuthTokens: error: ${e.simpleClassName()}")
            Result.failure(
                IllegalStateException(
                    "Parse auth tokens completed with error: ${e.simpleClassName()}"
                )
            )
        }
    }

    // Reads the "code" query parameter from the redirect Location header.
    private fun parseAuthCode(response: ApiResult<Unit>): Result<String> {
        return try {
            val location = response.headers?.get("Location")
            val code = location?.let { Uri.parse(it) }?.getQueryParameter("code")
            code?.let { Result.success(it) } ?: run {
                logger.e("parseCodeResult: code is null")
                Result.failure(
                    IllegalStateException("code is null")
                )
            }
        } catch (e: Throwable) {
            // Any exception from reading headers or parsing the URI also ends as a failed Result.
            logger.e("parseCodeResult: error: ${e.simpleClassName()}")
            Result.failure(
                IllegalStateException(
                    "Parse auth code completed with error: ${e.simpleClassName()}"
                )
            )
        }
    }

    private companion object
}
