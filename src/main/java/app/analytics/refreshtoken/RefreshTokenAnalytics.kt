/*
 * Reports refresh-token events to BaseAnalytics under the shared "refresh_token" category, each
 * with an event name and a map of string parameters. The nested objects group the events by stage:
 * interceptor retries, refresh results, the background task, auth repository requests, logout and
 * auth sync. Numbers and booleans are turned into strings before logging. Optional attempt counts
 * are added to the map only when they are non-null. The top-level function builds a Bundle with
 * two fixed flags.
 */
package app.analytics.refreshtoken

import android.os.Bundle
import ru.pelraro.cloud.analytics.BaseAnalytics

object RefreshTokenAnalytics {
    /**
     * This is the category passed first in every logging call in this file, so all the events here
     * are grouped under one name.
     */
    private const val REFRESH_TOKEN = "refresh_token"

    /**
     * The returned Bundle holds only two keys, REFRESH_TOKEN_CONTEXT and TOKEN_REVOKE, and both
     * are set to true.
     */
    @JvmStatic
    fun createRefreshTokenBundle() = Bundle().apply {
        putBoolean("REFRESH_TOKEN_CONTEXT", true)
        putBoolean("TOKEN_REVOKE", true)
    }

    object InterceptorAnalytics {
        @JvmStatic
        fun logMaxRetry(url: String, maxRetry: Int) {
            BaseAnalytics.logEventWithMap(
                REFRESH_TOKEN, "interceptor_max_retry",
                mapOf("url" to url, "max_retry" to maxRetry.toString())
            )
        }
    }

    object RefreshResultAnalytics {
        @JvmStatic
        fun logRefreshFailure(httpCode: Int, url: String?) {
            BaseAnalytics.logEventWithMap(
                REFRESH_TOKEN, "refresh_failure",
                mutableMapOf("url" to url, "http_code" to httpCode.toString())
            )
        }

        @JvmStatic
        fun logRefreshSuccess(httpCode: Int, url: String?) {
            BaseAnalytics.logEventWithMap(
                REFRESH_TOKEN, "refresh_success",
                mutableMapOf("url" to url, "http_code" to httpCode.toString())
            )
        }
    }

    object RefreshTaskAnalytics {
        @JvmStatic
        fun logTaskCreate() {
            // The map is empty, so only the event name is recorded.
            BaseAnalytics.logEventWithMap(REFRESH_TOKEN, "task_create", mapOf())
        }

        @JvmStatic
        fun logTaskExecute() {
            BaseAnalytics.logEventWithMap(REFRESH_TOKEN, "task_execute", mapOf())
        }

        @JvmStatic
        fun logTaskRequestFailure(cause: String, attempts: Int?) {
            // The map is mutable so that the attempt entry can be added after it is built.
            val params = mutableMapOf<String, String>(
                "cause" to cause
            )
            // The attempt key is present only when a count is known; attempts=2 gives {cause,
            // attempt="2"}, while null gives {cause} alone.
            if (attempts != null) {
                params += "attempt" to attempts.toString()
            }
            BaseAnalytics.logEventWithMap(
                REFRESH_TOKEN, "task_request_failure",
                params
            )
        }

        @JvmStatic
        fun logTaskRequestScheduled(attempts: Int) {
            BaseAnalytics.logEventWithMap(
                REFRESH_TOKEN, "task_request_scheduled",
                mapOf("attempt" to attempts.toString())
            )
        }

        @JvmStatic
        fun logTaskRequestSuccess(attempts: Int) {
            BaseAnalytics.logEventWithMap(
                REFRESH_TOKEN, "task_request_success",
                mapOf("attempt" to attempts.toString())
            )
        }
    }

    object RefreshTokenRequestAnalytics {
        @JvmStatic
        fun logExecuteRequest(attempts: Int, refreshTokenInitiator: String) {
            BaseAnalytics.logEventWithMap(
                REFRESH_TOKEN, "authrep_execute_request",
                mapOf("attempt" to attempts.toString(),
                    "refresh_token_initiator" to refreshTokenInitiator
                )
            )
        }

        @JvmStatic
        fun logRequestFailure(cause: String, attempts: Int? = null, refreshTokenInitiator: String) {
            val params = mutableMapOf<String, String>(
                "cause" to cause,
                "refresh_token_initiator" to refreshTokenInitiator
            )
            // The same conditional rule as the task failure applies: a null attempts leaves out
            // the attempt key entirely.
            if (attempts != null) {
                params += "attempt" to attempts.toString()
            }
            BaseAnalytics.logEventWithMap(
                REFRESH_TOKEN, "authrep_request_failure",
                params
            )
        }

        @JvmStatic
        fun logRequestRefreshToken(refreshTokenInitiator: String) {
            BaseAnalytics.logEventWithMap(
                REFRESH_TOKEN, "authrep_request_refresh_token",
                mapOf("refresh_token_initiator" to refreshTokenInitiator)
            )
        }

        @JvmStatic
        fun logRequestSuccess(attempts: Int, refreshTokenInitiator: String) {
            BaseAnalytics.logEventWithMap(
                REFRESH_TOKEN, "authrep_request_success",
                mapOf("attempt" to attempts.toString(),
                    "refresh_token_initiator" to refreshTokenInitiator
                )
            )
        }
    }

    object LogoutAnalytics {

        @JvmStatic
        fun logLogoutContext() {
            BaseAnalytics.logEventWithMap(
                REFRESH_TOKEN, "logout_refresh_token_context",
                mapOf()
            )
        }
    }

    object AuthSyncAnalytics {

        @JvmStatic
        fun logSyncScheduled(url: String) {
            BaseAnalytics.logEventWithMap(
                REFRESH_TOKEN,
                "auth_sync_scheduled",
                mapOf("url" to url)
            )
        }

        @JvmStatic
        fun logSyncSuccess(url: String) {
            BaseAnalytics.logEventWithMap(
                REFRESH_TOKEN,
                "auth_sync_success",
                mapOf("url" to url)
            )
        }

        @JvmStatic
        fun logSyncFailure(url: String) {
            BaseAnalytics.logEventWithMap(
                REFRESH_TOKEN,
                "auth_sync_failure",
                mapOf("url" to url)
            )
        }

        @JvmStatic
        fun logSyncCompleted(result: Boolean) {
            BaseAnalytics.logEventWithMap(
                REFRESH_TOKEN,
                "auth_sync_completed",
                mapOf("result" to result.toString())
            )
        }
    }
}
