/*
 * Refreshes the OAuth access token in a coroutine on an external scope, retrying a request several
 * times and reporting each attempt to analytics. requestRefreshToken runs the retry loop, and
 * doRefreshToken performs one attempt through requestAccessToken. On success, doRefreshToken
 * stores the tokens, logs the upload SDK in and enables auto-upload. On failure, the exception
 * type decides the outcome: an authentication error or HTTP 400/403 stops at once, and other
 * errors wait and retry. All failure paths share handleRequestError, and preferences and the login
 * observer are fetched lazily.
 */
package ru.pelraro.cloud.service.repositories

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import app.analytics.refreshtoken.RefreshTokenAnalytics
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.analytics.LoginAnalytics
import ru.pelraro.cloud.analytics.login.LoginObserver
import ru.pelraro.cloud.net.cloudapi.OAuthAccessTokenRefreshRequest
import ru.pelraro.cloud.net.exceptions.CloudAuthenticationException
import ru.pelraro.cloud.net.exceptions.RequestException
import ru.pelraro.cloud.net.exceptions.SWAErrorException
import ru.pelraro.cloud.service.CloudServiceHelper
import ru.pelraro.cloud.service.network.workertasks.uploads.TasksExecutor
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.UserAgentProvider
import team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider
import vk.team.cloud.logger.facade.CloudLogger.cLogD

class AuthRepositoryImpl(
    private val externalScope: CoroutineScope,
    private val appContext: Context,
    private val userAgentProvider: UserAgentProvider,
    private val uploadSdkProvider: UploadSdkProvider
) : AuthRepository {

    /**
     * The source argument is not passed on; every caller gets the same CloudServiceHelper.logout
     * call.
     */
    override fun logout(source: String) {
        CloudServiceHelper.logout()
    }

    /**
     * The request event is logged before the coroutine starts. The Deferred completes true on the
     * first successful attempt and false otherwise. Because the work runs in externalScope, it
     * follows that scope's lifetime rather than the caller's.
     */
    override fun requestRefreshToken(
        refreshTokenSource: String
    ): Deferred<Boolean> {
        RefreshTokenAnalytics.RefreshTokenRequestAnalytics.logRequestRefreshToken(
            refreshTokenSource
        )
        return externalScope.async {
            try {
                var retryCount = 0
                // With RETRY_LIMIT at 10, attempts are numbered 0 to 9. Each retried failure waits
                // 3000 ms, so the worst case is ten attempts with about 30 seconds of delay in
                // total.
                while (retryCount < RETRY_LIMIT) {
                    RefreshTokenAnalytics.RefreshTokenRequestAnalytics.logExecuteRequest(
                        retryCount,
                        refreshTokenSource
                    )
                    try {
                        // doRefreshToken only ever returns true, so every failure reaches this
                        // loop as an exception.
                        return@async doRefreshToken(retryCount, refreshTokenSource)
                    } catch (e: CloudAuthenticationException) {
                        handleRequestError(e, "response_parsing")
                        RefreshTokenAnalytics.RefreshTokenRequestAnalytics.logRequestFailure(
                            "cloud-auth",
                            retryCount,
                            refreshTokenSource
                        )
                        // Runs started by the periodic worker skip the sign-out, but they still
                        // stop without retrying.
                        if (refreshTokenSource != "RefreshTokenPeriodicWorker") {
                            // 0 - нет логина, 1 - нет refresh-токена
                            val cause = when (e.authErrorCode) {
                                0 -> "empty-login"
                                1 -> "empty-refresh-token"
                                else -> "unknown"
                            }
                            LoginAnalytics.logPassiveLogoutCause(cause, refreshTokenSource)
                            CloudServiceHelper.logoutWithPayload(
                                RefreshTokenAnalytics.createRefreshTokenBundle()
                            )
                        }
                        return@async false
                    } catch (e: RequestException) {
                        handleRequestError(e, "response_code_${e.statusCode}")
                        // A 400 or 403 status ends the loop with false and turns auto-upload off
                        // without signing out. Any other status, such as 500, falls through to the
                        // delay and another attempt.
                        if (e.statusCode == 403 || e.statusCode == 400) {
                            RefreshTokenAnalytics.RefreshTokenRequestAnalytics.logRequestFailure(
                                "reqexpt-403-or-400",
                                retryCount,
                                refreshTokenSource
                            )
                            LoginAnalytics.logPassiveLogout(e, null, refreshTokenSource)
                            CloudServiceHelper.setAutoUploadEnabled(false)
                            return@async false
                        }
                        RefreshTokenAnalytics.RefreshTokenRequestAnalytics.logRequestFailure(
                            "request-exception",
                            retryCount,
                            refreshTokenSource
                        )
                    } catch (e: Exception) {
                        // Any other exception, including one thrown while saving tokens after a
                        // good response, is reported with its attempt number and then retried.
                        handleRequestError(e, "unknown_error")
                        RefreshTokenAnalytics.RefreshTokenRequestAnalytics.logRequestFailure(
                            "just-exception",
                            retryCount,
                            refreshTokenSource
                        )
                        Analytics.getInstance().sendDataToHockeyAppAsCrash(
                            "RefreshTokenAuthRepException",
                            e.javaClass.name + " retry count " + retryCount,
                            e.message
                        )
                    }

                    delay(3000)
                    retryCount++
                }
                // превысили максимальное число попыток обновления токена

                RefreshTokenAnalytics.RefreshTokenRequestAnalytics.logRequestFailure(
                    cause = "max-retry",
                    refreshTokenInitiator = refreshTokenSource
                )
                // After ten failed attempts, initiators other than the periodic worker lose
                // auto-upload but are not signed out.
                if (refreshTokenSource != "RefreshTokenPeriodicWorker") {
                    LoginAnalytics.logPassiveLogoutCause("unknown", refreshTokenSource)
                    CloudServiceHelper.setAutoUploadEnabled(false)
                }
                return@async false
            } catch (e: InterruptedException) {
                // An interruption caught here ends the call with false instead of propagating.
                RefreshTokenAnalytics.RefreshTokenRequestAnalytics.logRequestFailure(
                    "interrupted-exception",
                    refreshTokenInitiator = refreshTokenSource
                )
                cLogD {
                    e.toString()
                }
                false
            }
        }
    }

    /**
     * One attempt that either throws or returns true. A refresh token is saved only when the
     * response carries one, so the stored one is kept otherwise. The access token is saved even if
     * it is blank, and auto-upload is then enabled either way.
     */
    private fun doRefreshToken(
        retryCount: Int,
        refreshTokenInitiator: String
    ): Boolean {
        val accessTokenResponse = TasksExecutor.executeRequestNoAuth(appContext) {
            requestAccessToken()
        }

        if (accessTokenResponse.refreshToken != null) {
            preferences.saveRefreshToken(accessTokenResponse.refreshToken)
        }
        loginAnalytics.onReset()
        preferences.saveAccessToken(accessTokenResponse.accessToken)
        // A blank token skips the upload SDK login but has already replaced the stored access
        // token.
        if (accessTokenResponse.accessToken.isNotBlank()) {
            uploadSdkProvider.provide()
                .login(preferences.userEmail, accessTokenResponse.accessToken)
        }
        CloudServiceHelper.setAutoUploadEnabled(true)
        RefreshTokenAnalytics.RefreshTokenRequestAnalytics.logRequestSuccess(
            retryCount,
            refreshTokenInitiator
        )
        return true
    }

    /**
     * Reads the refresh token and e-mail from preferences on each call, so a token saved by an
     * earlier success is the one sent next time.
     */
    private fun requestAccessToken(): OAuthAccessTokenRefreshRequest.OAuthTokenResponse {
        return OAuthAccessTokenRefreshRequest(
            preferences.refreshToken,
            preferences.userEmail,
            userAgentProvider
        ).execute()
    }

    /**
     * Only a SWAErrorException wrapped as the cause is reported with its code. The refresh failure
     * is always tracked; for example, status 401 is tracked as "response_code_401".
     */
    private fun handleRequestError(exception: Exception, errorMessage: String) {
        val cause = exception.cause
        if (cause is SWAErrorException) {
            loginAnalytics.onError(cause.swaCode, cause.swaMessage)
            Analytics.getInstance().sendDataToHockeyAppAsCrash(
                "SwaRefreshTokenAuthException",
                "Code ${cause.swaCode}: ${cause.swaMessage}",
                exception.message
            )
        }
        // регистрируем ошибку полученения токена
        Analytics.trackRefreshFail(errorMessage)

        cLogD {
            exception.toString()
        }
    }

    /**
     * Resolved on first use inside an attempt, not when the repository is constructed.
     */
    private val loginAnalytics by lazy { LoginObserver.getInstance() }

    private val preferences by lazy { Preferences.getInstance() }

    companion object {
        /**
         * Total number of attempts, counting the first one.
         */
        private const val RETRY_LIMIT = 10
    }
}
