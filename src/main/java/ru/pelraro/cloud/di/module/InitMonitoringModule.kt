/*
 * Wires ExecutionTimeTracker, which tracks how long initialization steps take, to remote
 * parameters and reporting packets. Remote flags decide, on each check, which events and
 * exceptions are sent. RemoteParamsThresholdProvider supplies the time limits, and
 * AppMetricsTracker's state picks the current AppStage. All tracker coroutines run in one
 * module-owned scope on a single background thread.
 */
package ru.pelraro.cloud.di.module

import dagger.hilt.InstallIn
import dagger.Module
import dagger.Provides
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import ru.pelraro.appmetricstracker.api.AppMetricsTracker
import ru.pelraro.cloud.library.utils.init.AppStage
import ru.pelraro.cloud.library.utils.init.ExecutionTimeTracker
import ru.pelraro.cloud.library.utils.init.ExecutionTimeTrackerAnalytics
import ru.pelraro.cloud.library.utils.init.RemoteParamsThresholdProvider
import ru.pelraro.cloud.library.utils.init.ThresholdProvider
import ru.pelraro.cloud.reporting.packets.eventPacket
import ru.pelraro.cloud.reporting.report
import ru.pelraro.cloud.reporting.reportThrowable
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

@Module
@InstallIn(SingletonComponent::class)
class InitMonitoringModule {

    /**
     * Every flag is a lambda that reads RemoteParams when called, so the tracker follows the
     * latest remote values rather than those present at injection time.
     */
    @Provides
    fun createExecutionTimeTracker(
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        thresholdProvider: ThresholdProvider,
        appMetricsTracker: AppMetricsTracker
    ): ExecutionTimeTracker {
        return ExecutionTimeTracker(
            executionTimeTrackerAnalytics = InitMonitoringReporter(),
            isSendTooLongEvents = { remoteParamsProvider.isExecutionTimeTrackingEnabled() },
            isSendTooLongExceptions = { remoteParamsProvider.isThresholdReportingEnabled() },
            isSendSuccessEvents = { remoteParamsProvider.isStageTrackingEnabled() },
            thresholdProvider = thresholdProvider,
            currentAppStageProvider = {
                when {
                    // Checked in order: not initialized gives INIT, initialized but not started
                    // gives FOREGROUND, and both true gives BACKGROUND.
                    !appMetricsTracker.isInitialized() -> AppStage.INIT
                    !appMetricsTracker.isStarted() -> AppStage.FOREGROUND
                    else -> AppStage.BACKGROUND
                }
            },
            coroutineScope = scope
        )
    }

    @Provides
    fun createThresholdProvider(
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>
    ): ThresholdProvider {
        // Both lambdas read RemoteParams on each call; the first passes initThresholdName, the
        // second initThresholdMs in milliseconds.
        return RemoteParamsThresholdProvider(
            remoteParamsTooLongThresholdMapMsProvider = { remoteParamsProvider.getInitThresholdName() },
            remoteParamsTooLongThresholdMsProvider = { remoteParamsProvider.getInitThresholdThresholdMs() }
        )
    }

    /**
     * Initialized when the module is constructed, before any provider method runs. One thread runs
     * all tracker work in sequence, and SupervisorJob keeps a failing child from cancelling the
     * others.
     */
    private val scope =
        CoroutineScope(
            Executors.newSingleThreadExecutor().asCoroutineDispatcher() + SupervisorJob()
        )

    /**
     * Too-long exceptions are reported as throwables; every other event goes out as an event
     * packet with the given name and params.
     */
    private class InitMonitoringReporter : ExecutionTimeTrackerAnalytics {
        override fun reportTooLongInitialization(
            exception: ExecutionTimeTracker.TooLongInitializationException
        ) {
            exception.reportThrowable()
        }

        override fun logEvent(name: String, params: Map<String, String>) {
            eventPacket(name, params).report()
        }
    }

    /**
     * Each helper calls get() anew, so no RemoteParams value is cached in this module.
     */
    private fun Provider<RemoteParams>.isExecutionTimeTrackingEnabled(): Boolean {
        return get().isInitTrackingEnabled()
    }

    private fun Provider<RemoteParams>.isThresholdReportingEnabled(): Boolean {
        return get().isInitThresholdReportEnabled()
    }

    private fun Provider<RemoteParams>.isStageTrackingEnabled(): Boolean {
        return get().isInitStageTrackingEnabled()
    }

    private fun Provider<RemoteParams>.getInitThresholdName(): String {
        return get().initThresholdName()
    }

    private fun Provider<RemoteParams>.getInitThresholdThresholdMs(): Long {
        return get().initThresholdMs()
    }
}
