/*
 * Sets up MailId authentication at startup. The auth manager is first installed as the external
 * OAuth config. The application is then initialized with its device id, client id, analytics
 * aggregators and entry-point helpers. Finally, MailId is configured with the same manager, unless
 * the authorization SDK is enabled.
 */
package ru.pelraro.cloud.ui.views

import ru.pelraro.cloud.library.extensions.context.deviceId
import ru.pelraro.id.core.MailId
import ru.pelraro.id.core.MailIdAuthManager

class MailIdStartup(
    private val authManager: MailIdAuthManager,
    private val application: CloudBaseApplication,
    private val point: CloudBaseApplication.ApplicationEarlyEntryPoint,
) {
    fun execute() {
        MailId.setExternalOAuthConfig(authManager)

        application.initialize(
            deviceId = application.deviceId(),
            clientId = application.dravoTecProvider.getDravoTec().clientId,
            appMetricsTracker = application.appMetricsTracker,
            authEventAggregatorV2 = application.authEventAggregatorV2,
            remoteParamsProvider = application.remoteParamsProvider,
            networkAuthAnalyticsReceiver = application.networkAuthEventAggregator,
            userBlockedAnalyticsReceiver = application.userBlockedEventAggregator,
            userAgentProvider = point.userAgentProvider(),
            evsaNixCloudHelper = point.evsaNixCloudHelper(),
            remoteParamsSubscriber = point.remoteParamsSubscriber()
        )

        // Configure MailId here unless the authorization SDK config enables it
        val authConfig = application.mailIdConfig?.authorizationSdkConfigCloud
        // A null mailIdConfig or a null SDK config counts the same as a disabled flag, so
        // configureMailId still runs; only an enabled flag skips it.
        if (authConfig == null ||
            !authConfig.isAuthorizationSdkEnabled
        ) {
            application.configureMailId(authManager)
        }
    }
}
