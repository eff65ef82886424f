/*
 * Sets up logging at startup and picks one of two loggers by a remote flag. With the shared-logger
 * flag on, it records that choice through CloudLogger and initializes SharedCloudLogger. That init
 * gets a callback that may attach the cached Omicron configuration and may start automatic
 * logging, each behind its own remote flag. With the flag off, it initializes CloudLogger with the
 * remote log server URLs and the testing flag.
 */
package ru.pelraro.cloud.utils.anr.exitreason

import ru.pelraro.cloud.ui.views.CloudBaseApplication
import ru.pelraro.cloud.ui.views.CloudBaseApplication.ApplicationEarlyEntryPoint
import vk.team.cloud.logger.facade.CloudLogger
import vk.team.cloud.logger.facade.shared.SharedCloudLogger

fun initLoggers(
    cloudBaseApplication: CloudBaseApplication,
    earlyEntryPoint: ApplicationEarlyEntryPoint
) {
    val remoteParams = cloudBaseApplication.remoteParamsProvider()
    //SharedCloudLogger можно включать только при флаге
    if (remoteParams.isSharedLoggerEnabled()) {
        CloudLogger.logKeyValue("shared-logger-enabled", "true")
        // The debug flag also decides whether old logs are cleared when the shared logger starts.
        SharedCloudLogger.init(
            config = cloudBaseApplication.remoteParamsProvider().sharedLoggerKey(),
            context = CloudBaseApplication.appContext,
            clearOldLogs = cloudBaseApplication.remoteParamsProvider().isSharedLoggerDebug()
        ) {
            reportDiagnosticsIfEnabled(
                cloudBaseApplication = cloudBaseApplication,
                earlyEntryPoint = earlyEntryPoint
            )
        }
    } else {
        //Если SharedCloudLogger выключен инициализируем CloudLogger
        CloudLogger.init(
            context = CloudBaseApplication.appContext,
            logsServerUrl = cloudBaseApplication.remoteParamsProvider().getLogsServerUrl(),
            logsServerUrlV2 = cloudBaseApplication.remoteParamsProvider().getLogsServerUrlV2(),
            testingEnabled = cloudBaseApplication.remoteParamsProvider().isLoggerTestingEnabled()
        )
    }
}

/**
 * Runs only as the SharedCloudLogger.init callback. Its two steps are independent, so either, both
 * or neither may run.
 */
private fun reportDiagnosticsIfEnabled(
    cloudBaseApplication: CloudBaseApplication,
    earlyEntryPoint: ApplicationEarlyEntryPoint
) {
    if (cloudBaseApplication.remoteParamsProvider().shouldApplyOmicronConfig()) {
        SharedCloudLogger.setAppConfiguration(earlyEntryPoint.omicron().cacheProvider.getDataFile().readText())
    }

    if (cloudBaseApplication.remoteParamsProvider().isSharedLoggerContextEnabled()) {
        SharedCloudLogger.startAutoLogging(context = cloudBaseApplication)
    }
}
