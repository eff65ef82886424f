/*
 * Starts periodic resource sampling of the app process once tracker storage has initialized and
 * the session store is ready, and converts each resulting report into a ResourceCostMetric.
 * Startup runs in the metricsStorage coroutine scope. A MonitorState built from the sampler,
 * snapshot repository, logger and configured interval drives the sampling and calls back into
 * ReportListener. Core count and device class are each computed lazily, once, on first use.
 */
package ru.pelraro.appmetricstracker.monitors.resourcecost

import android.app.Application
import battery.BatteryMetricReport
import battery.MonitorState
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch
import process.ProcessSampler
import diagnostics2.ReportListener as OnReportListener
import ru.pelraro.appmetricstracker.api.AppMetricsTracker
import ru.pelraro.appmetricstracker.monitors.AppMonitor
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class ResourceCostMonitor(
    private val app: Application,
    private val appMetricsTracker: AppMetricsTracker,
    private val config: ResourceCostMonitorConfig,
    private val snapshotRepository: ResourceCostSnapshotRepository,
    private val logger: ResourceCostLogger,
    private val sessionStoreReady: Deferred<Unit>,
) : AppMonitor {

    private val sampler: ProcessSampler = ProcessSampler.create(logger)
    /**
     * Kept at least 1 so the metric never receives zero cores.
     */
    private val coreCount: Int by lazy { Runtime.getRuntime().availableProcessors().coerceAtLeast(1) }
    private val deviceProfile: DevicePerformanceClassifier by lazy {
        DevicePerformanceClassifier(
            context = app,
            lowSocModels = config.deviceClassProfile.lowSocModels,
            thresholds = config.deviceClassProfile.thresholds
        )
    }

    init {
        // Nothing starts until app state storage has finished initializing.
        appMetricsTracker.appStateStorage.doOnInit {
            appMetricsTracker.metricsStorage.launch {
                try {
                    // Throws if the session store's initialization failed, which leaves this
                    // monitor with no sampling at all.
                    sessionStoreReady.await()
                } catch (e: Throwable) {
                    logger.d(e, "ResourceCostMonitor is disabled: session store init failed")
                    return@launch
                }
                try {
                    // Failures while building or starting the MonitorState are only logged.
                    sendReport()
                } catch (e: Throwable) {
                    logger.d(e, "ResourceCostMonitor init failed")
                }
            }
        }
    }

    /**
     * The interval comes from sliceIntervalSeconds, so a value of 60 becomes a 60-second Duration.
     */
    private fun sendReport() {
        MonitorState.Builder(app)
            .listener(ReportListener())
            .store(snapshotRepository)
            .sampler(sampler)
            .logger(logger)
            .interval(config.sliceIntervalSeconds.toDuration(DurationUnit.SECONDS))
            .build()
            .start()
    }

    /**
     * Inner so it can read the monitor's coreCount, deviceProfile and config.
     */
    private inner class ReportListener : OnReportListener {
        override fun onReport(report: BatteryMetricReport) {
            // A report that fails to map is logged and dropped instead of throwing out of
            // onReport.
            try {
                val metric = ResourceCostMetric.fromReport(
                    report = report,
                    cores = coreCount,
                    deviceClass = deviceProfile.getPerformanceClass(),
                    deviceClassProfileId = config.deviceClassProfile.id
                )
                appMetricsTracker.removeMetric(metric)
            } catch (e: Throwable) {
                logger.d(e, "ResourceCostMetric mapping failed")
            }
        }
    }
}
