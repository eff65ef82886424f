/*
 * Assigns the application's remote params provider from the early entry point, then, only when
 * Espresso is not detected, builds a reports factory from a radar service, a radar configuration
 * over Preferences and the Android ID provider, and a network file logger, and installs its sender
 * on ReportingFacade.
 */
package ru.pelraro.cloud.ui.views

import app.radar.CloudRadarConfiguration
import app.radar.NetworkStatusProvider
import app.reporting.ReportsFactory
import ru.pelraro.cloud.analytics.AnalyticsEventsFilteringManager
import ru.pelraro.cloud.reporting.ReportingFacade
import ru.pelraro.cloud.utils.FileLogger
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.utils.EspressoDetector

// Инициализация RemoteParams + Radar/Reporting + использование early entry point
fun CloudBaseApplication.initRadarAndReporting(point: CloudBaseApplication.ApplicationEarlyEntryPoint) {
    // Set before the Espresso check, so it is assigned in test runs too; the factory below reads
    // isNewLoggingEnabled from it.
    remoteParamsProvider = point.remoteParamsProvider()
    if (!EspressoDetector.isEspressoAvailable()) {
        val radarService = point.newLoggerRadarService()
        val radarConfiguration =
            CloudRadarConfiguration(
                Preferences.getInstance(),
                point.androidIdProvider()
            )
        val networkLogger =
            FileLogger.create(
                CloudBaseApplication.appContext(),
                "cloud.main.log.network",
                false,
                NetworkStatusProvider
            )
        // isRunningTest is always false here, because this branch runs only when Espresso is not
        // available.
        val factory =
            ReportsFactory(
                radarService = radarService,
                radarsConfiguration = radarConfiguration,
                networkFileLogger = networkLogger,
                isAnalyticsEventEnabledHandler = AnalyticsEventsFilteringManager.getOrCreate()::isEventAllowed,
                tracerExtrasProvider = point.tracerCollectorExtrasProvider(),
                isNewLoggingEnabled = remoteParamsProvider.get().isNewLoggingEnabled(),
                isRunningTest = EspressoDetector.isEspressoAvailable()
            )
        ReportingFacade.setSender(factory.createReportsSender())
    }
}
