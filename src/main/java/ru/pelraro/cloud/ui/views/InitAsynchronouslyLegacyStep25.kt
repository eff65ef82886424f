package ru.pelraro.cloud.ui.views

import ru.pelraro.cloud.library.extensions.context.deviceId
import ru.pelraro.cloud.ui.views.authorizationsdk.AuthorizationSdkCloudInit

/**
 * Sets up authorization with the urls pack, analytics aggregators and entry point helpers,
 * then starts the authorization SDK when its config enables it.
 */
internal suspend fun initAsynchronouslyLegacyStep25(
    application: CloudBaseApplication,
    point: CloudBaseApplication.ApplicationEarlyEntryPoint
) {
    // The urls pack is read once, and its client id is handed to auth setup.
    val urls = application.dravoTecProvider.getDravoTec()
    application.initialize(
        deviceId = application.deviceId(),
        clientId = urls.clientId,
        appMetricsTracker = application.appMetricsTracker,
        authEventAggregatorV2 = application.authEventAggregatorV2,
        remoteParamsProvider = application.remoteParamsProvider,
        networkAuthAnalyticsReceiver = application.networkAuthEventAggregator,
        userBlockedAnalyticsReceiver = application.userBlockedEventAggregator,
        userAgentProvider = point.userAgentProvider(),
        evsaNixCloudHelper = point.evsaNixCloudHelper(),
        remoteParamsSubscriber = point.remoteParamsSubscriber()
    )
    val authSdkConfig = application.authSdkConfig()?.authorizationSdkConfigCloud
    when {
        // The flag is a nullable Boolean, so "== true" treats a missing config or a missing cloud
        // section as disabled.
        authSdkConfig?.isAuthorizationSdkEnabled == true -> {
            // This runs only after initAuthSdk has completed, so the SDK starts with auth already
            // configured.
            AuthorizationSdkCloudInit.initialize(
                context = application,
                dravoTecProvider = application.dravoTecProvider,
                authSdkConfig = application.authSdkConfig()!!,
                f = application.authSdkEnabledCheck(),
                preInitializedHelper = point
            )
        }
    }
}
