/*
 * Builds the SSO redirect web view client, with a logger tagged "SSOWebClient" and critical-URL
 * checks passed on to CriticalAuthRequests.
 */
package ru.pelraro.authorizationsdk.di.modules.feature

import criticalrequests.CriticalAuthRequests
import ru.pelraro.authorizationsdk.feature.common.webview.AuthRedirectWebViewClient
import ru.pelraro.util.log.InternalLogger

internal class SsoWebClientModule {

    fun createSsoWebClient(
        logger: InternalLogger,
        criticalAuthRequests: CriticalAuthRequests,
        vkAppId: String?
    ): AuthRedirectWebViewClient {
        // A null vkAppId becomes an empty string. Each URL is checked through CriticalAuthRequests
        // when the client asks, not when it is built.
        return AuthRedirectWebViewClient(
            vkAppId = vkAppId.orEmpty(),
            logger = logger.createLogger("SSOWebClient"),
            isCriticalUrl = { criticalAuthRequests.isCritical(it) }
        )
    }
}
