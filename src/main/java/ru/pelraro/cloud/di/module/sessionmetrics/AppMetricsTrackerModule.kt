/*
 * Builds the app-wide AppMetricsTracker and the objects derived from it through Hilt. The tracker
 * provider first builds a TrackerConfig, then hands it to createAppMetricsTracker together with a
 * SessionMetricsReporter. The config sets up ANR, startup, tagged-traffic, logging, battery,
 * resource-cost and, on Android P and later, app-standby-bucket monitoring. Most values come from
 * remote params, and every monitor whose enabled flag is computed here is switched off while
 * Espresso is present. TabTimeSpentTracker and TaggedTrafficMonitor are built from the single
 * tracker instance.
 */
package ru.pelraro.cloud.di.module.sessionmetrics

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Build
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import app.metrics.bootstrap.FineLatencyBucketizer
import ru.pelraro.appmetricstracker.api.AppMetricsTracker
import ru.pelraro.appmetricstracker.api.createAppMetricsTracker
import ru.pelraro.appmetricstracker.api.metricsTrackerConfig
import ru.pelraro.appmetricstracker.api.config.TrackerConfig
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TaggedTrafficMonitor
import ru.pelraro.cloud.analytics.appmetricstracker.timespent.api.TabTimeSpentTracker
import ru.pelraro.cloud.analytics.appmetricstracker.timespent.impl.TabTimeSpentTrackerImpl
import ru.pelraro.cloud.ui.auth.MainAuthActivity
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.utils.anr.AnrJustDetectedListener
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.core.utils.EspressoDetector
import ru.pelraro.cloud.di.module.sessionmetrics.AppMetricsLogger
import ru.pelraro.cloud.utils.vibrator.SystemVibrator

@Module
@InstallIn(SingletonComponent::class)
class AppMetricsTrackerModule {
    /**
     * Singleton scope means one tracker and one set of monitors per application component, and
     * every consumer below shares it.
     */
    @Singleton
    @Provides
    fun provideAppMetricsTracker(
        @ApplicationContext context: Context,
        anrJustDetectedListener: AnrJustDetectedListener,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        logger: AppMetricsLogger): AppMetricsTracker {
        // The config is built before the tracker is created, so remote params are read once at
        // this point; later remote changes do not reach these settings.
        val metricsTrackerConfig = buildMetricsTrackerConfig(anrJustDetectedListener, remoteParamsProvider, logger)
        // This split name is the only key in the bucketizer map, so only the "thumb_loading" split
        // gets FineLatencyBucketizer; other splits get whatever default the reporter uses.
        val fineLatencySplitName = "thumb_loading"

        // The cast relies on the @ApplicationContext context being the Application instance; any
        // other Context would throw ClassCastException here.
        return createAppMetricsTracker(
            context as Application,
            SessionMetricsReporter(
                speedBucketizers = mapOf(fineLatencySplitName to FineLatencyBucketizer()),
                isDebug = false,
                logger = MetricsErrorLogger("MyTracker", "SessionMetricsSender"),
                remoteParamsProvider = remoteParamsProvider
            ),
            metricsTrackerConfig
        )
    }

    /**
     * Expression body: returns the TrackerConfig that the metricsTrackerConfig DSL builds from the
     * builder extension below.
     */
    private fun buildMetricsTrackerConfig(
        anrJustDetectedListener: AnrJustDetectedListener,
        remoteParamsProvider: Provider<RemoteParams>,
        logger: AppMetricsLogger,
    ) = metricsTrackerConfig {
        configureMetricsTracker(remoteParamsProvider, anrJustDetectedListener, logger)
    }

    /**
     * Not scoped, so each injection creates a new TabTimeSpentTrackerImpl, but all of them wrap
     * the same singleton tracker.
     */
    @Provides
    fun provideTabTimeSpentTracker(
        appMetricsTracker: AppMetricsTracker,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>): TabTimeSpentTracker {
        return TabTimeSpentTrackerImpl(appMetricsTracker, remoteParamsProvider)
    }

    @Provides
    fun provideTaggedTrafficMonitor(tracker: AppMetricsTracker): TaggedTrafficMonitor {
        // Returns the monitor instance that the tracker built from its config, rather than
        // constructing a new one.
        return tracker.getMonitor(TaggedTrafficMonitor::class)
    }

    companion object {
        @SuppressLint("MissingPermission")
        private fun TrackerConfig.Builder.configureMetricsTracker(
            remoteParamsProvider: Provider<RemoteParams>,
            anrJustDetectedListener: AnrJustDetectedListener,
            logger: AppMetricsLogger,
        ) {
            // Debug mode is fixed off here, independent of build type.
            setDebugMode(false)
            anr {
                // ANR tracking is disabled whenever Espresso is on the classpath, so instrumented
                // tests do not report ANRs.
                setTrackingEnabled(!EspressoDetector.isEspressoAvailable())
                // Both ANR intervals are read from the provider at build time, in milliseconds.
                setTimeoutMs(remoteParamsProvider.get().s())
                setReportIntervalMs(remoteParamsProvider.get().t())
                // Each detected ANR is forwarded to the injected listener, which is built with a
                // SystemVibrator.
                setOnAnrJustDetect(anrJustDetectedListener::reportAnr)
            }
            startup {
                // Startup is measured only for launches that reach one of these two activities.
                setTargetActivities(MainActivity::class, MainAuthActivity::class)
            }
            taggedTraffic {
                setEnabled(false)
            }
            logging {
                setEnabled(false)
                setLogger(logger)
            }
            // One snapshot of the remote params is shared by all monitor configs
            val remoteParams = remoteParamsProvider.get()
            // Each monitor config receives the same remote-params snapshot and the Espresso flag,
            // and computes its own enabled state from them.
            val batteryMetricsConfig = BatteryMetricsConfig(
                remoteParams = remoteParams,
                isRunningTest = EspressoDetector.isEspressoAvailable(),
            )
            battery {
                batteryMetricsConfig.configure(this)
            }
            val resourceCostMetricsConfig = ResourceCostMetricsConfig(
                remoteParams = remoteParams,
                isRunningTest = EspressoDetector.isEspressoAvailable(),
            )
            resourceCost {
                resourceCostMetricsConfig.configure(this)
            }
            // The app-standby-bucket monitor is configured only on API 28+, where Android exposes
            // standby buckets; on older devices its block is skipped entirely.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val appStandbyBucketMetricsConfig = AppStandbyBucketMetricsConfig(
                    remoteParams = remoteParams,
                    isRunningTest = EspressoDetector.isEspressoAvailable(),
                )
                appStandbyBucket {
                    appStandbyBucketMetricsConfig.configure(this)
                }
            }
        }
    }

    /**
     * Unscoped: each injection site gets its own listener instance.
     */
    @Provides
    fun provideAnrJustDetectedListener(systemVibrator: SystemVibrator): AnrJustDetectedListener = AnrJustDetectedListener(systemVibrator)

    /**
     * Unscoped: each injection gets a new stateless logger.
     */
    @Provides
    fun provideAppMetricsLogger(): AppMetricsLogger = AppMetricsLogger()
}
