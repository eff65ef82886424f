package ru.pelraro.cloud.ui.views

import vk.team.cloud.logger.facade.CloudLogger2

/**
 * Logs the sign-in info to the cloud logger when the tracer logging remote
 * parameter is enabled.
 */
internal suspend fun initTracerLoggingStep(
    application: CloudBaseApplication,
    point: CloudBaseApplication.ApplicationEarlyEntryPoint,
) {
    // The remote parameter is read once per call; when it is disabled, no extras are fetched and
    // nothing is logged.
    if (application.remoteParamsProvider.get().isTracerLoggingEnabled()) {
        val info = point.tracerCollectorExtrasProvider()
        // The last argument is always false here.
        CloudLogger2.logLoginInfo(
            info.isBeta(),
            info.isCorporateUser(),
            info.getAccountId(),
            false
        )
    }
}
