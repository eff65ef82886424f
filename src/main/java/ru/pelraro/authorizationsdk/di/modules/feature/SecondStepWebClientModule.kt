/*
 * Builds the redirect web view client for the second auth step, with a logger tagged
 * "SecondStepWebClient" and critical-URL checks passed on to CriticalAuthRequests.
 */
package ru.pelraro.authorizationsdk.di.modules.feature

import criticalrequests.CriticalAuthRequests
import ru.pelraro.authorizationsdk.feature.common.webview.AuthRedirectWebViewClient
import ru.pelraro.util.log.InternalLogger

internal class SecondStepWebClientModule {

    fun createSecondStepWebClient(
        logger: InternalLogger,
        criticalAuthRequests: CriticalAuthRequests,
        vkAppId: String?
    ): AuthRedirectWebViewClient {
        // A null vkAppId becomes an empty string. isCriticalUrl asks CriticalAuthRequests about
        // each URL at the time of the check, not when the client is made.
        return AuthRedirectWebViewClient(
            vkAppId = vkAppId.orEmpty(),
            logger = logger.createLogger("SecondStepWebClient"),
            isCriticalUrl = { criticalAuthRequests.isCritical(it) }
        )
    }

    /**
     * Always returns the fixed package string "ru.pelraro".
     */
    fun getAppPackage(): String {
        return "ru.pelraro"
    }
}
