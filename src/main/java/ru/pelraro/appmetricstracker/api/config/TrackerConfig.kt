/*
 * Holds the settings for the tracker and each of its monitors, built through a nested Builder.
 * Every Builder field starts with the default made by that section's own builder, and each section
 * method replaces it with a fresh builder configured by the lambda. build then passes all eleven
 * values to the private constructor.
 */
package ru.pelraro.appmetricstracker.api.config

import ru.pelraro.appmetricstracker.monitors.anrmonitor.AnrMonitorConfig
import ru.pelraro.appmetricstracker.monitors.appstandbybucket.AppStandbyBucketMonitorConfig
import ru.pelraro.appmetricstracker.monitors.battery.BatteryMonitorConfig
import ru.pelraro.appmetricstracker.monitors.crash.CrashConfig
import ru.pelraro.appmetricstracker.monitors.resourcecost.ResourceCostMonitorConfig
import ru.pelraro.appmetricstracker.monitors.startup.BackgroundTimeout
import ru.pelraro.appmetricstracker.monitors.startup.StartupConfig
import ru.pelraro.appmetricstracker.monitors.timespent.TimeSpentSessionTrackerConfig
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TaggedTrafficMonitorConfig

/**
 * The constructor is private, so a TrackerConfig can only come from Builder.build.
 */
class TrackerConfig private constructor(
    val isDebug: Boolean,
    val logging: AppLogger,
    val anr: AnrMonitorConfig,
    val crash: CrashConfig,
    val startup: StartupConfig,
    private val session: BackgroundTimeout,
    internal val batteryConfig: BatteryMonitorConfig,
    val resourceCost: ResourceCostMonitorConfig,
    val appStandbyBucketConfig: AppStandbyBucketMonitorConfig,
    val taggedTraffic: TaggedTrafficMonitorConfig,
    val timeSpent: TimeSpentSessionTrackerConfig,
) {

    /**
     * Mutable staging area; each build call creates a new TrackerConfig from the current values,
     * so one builder can produce several configs.
     */
    class Builder {

        /**
         * Stays false unless setDebugMode is called; ends up as isDebug.
         */
        private var isDebugMode: Boolean = false

        /**
         * Defaults are built when the Builder is created, so a section that is never configured
         * still holds a complete config.
         */
        private var loggingConfig: AppLogger = AppLogger.MetricsConfigBuilder().build()
        private var anrConfig: AnrMonitorConfig = AnrMonitorConfig.Builder().build()
        /**
         * No Builder method changes crashConfig or sessionConfig, so every TrackerConfig carries
         * these defaults.
         */
        private var crashConfig: CrashConfig = CrashConfig.Builder().build()
        private var startupConfig: StartupConfig = StartupConfig.Builder().build()
        private var sessionConfig: BackgroundTimeout = BackgroundTimeout.Builder().build()
        private var taggedTrafficConfig: TaggedTrafficMonitorConfig = TaggedTrafficMonitorConfig.Builder().build()
        private var timeSpentConfig: TimeSpentSessionTrackerConfig = TimeSpentSessionTrackerConfig.Builder().build()
        private var batteryConfig: BatteryMonitorConfig = BatteryMonitorConfig.Builder().build()
        private var resourceCostConfig: ResourceCostMonitorConfig = ResourceCostMonitorConfig.Builder().build()
        private var appStandbyBucketConfig: AppStandbyBucketMonitorConfig = AppStandbyBucketMonitorConfig.Builder().build()

        fun setDebugMode(isDebug: Boolean) {
            this.isDebugMode = isDebug
        }

        fun logging(config: AppLogger.MetricsConfigBuilder.() -> Unit) {
            // Starting from a new builder means a later call discards the earlier one's settings:
            // logging { a } followed by logging { b } keeps only b.
            this.loggingConfig = AppLogger.MetricsConfigBuilder().apply(config).build()
        }

        fun anr(config: AnrMonitorConfig.Builder.() -> Unit) {
            this.anrConfig = AnrMonitorConfig.Builder().apply(config).build()
        }

        fun startup(config: StartupConfig.Builder.() -> Unit) {
            this.startupConfig = StartupConfig.Builder().apply(config).build()
        }

        /**
         * Internal, matching the internal batteryConfig property, so only this module can set the
         * battery section.
         */
        internal fun battery(config: BatteryMonitorConfig.Builder.() -> Unit) {
            this.batteryConfig = BatteryMonitorConfig.Builder().apply(config).build()
        }

        fun resourceCost(config: ResourceCostMonitorConfig.Builder.() -> Unit) {
            this.resourceCostConfig = ResourceCostMonitorConfig.Builder().apply(config).build()
        }

        fun appStandbyBucket(config: AppStandbyBucketMonitorConfig.Builder.() -> Unit) {
            this.appStandbyBucketConfig = AppStandbyBucketMonitorConfig.Builder().apply(config).build()
        }

        fun taggedTraffic(config: TaggedTrafficMonitorConfig.Builder.() -> Unit) {
            this.taggedTrafficConfig = TaggedTrafficMonitorConfig.Builder().apply(config).build()
        }

        fun timeSpent(config: TimeSpentSessionTrackerConfig.Builder.() -> Unit) {
            this.timeSpentConfig = TimeSpentSessionTrackerConfig.Builder().apply(config).build()
        }

        fun build(): TrackerConfig {
            // Arguments are positional and must follow the constructor's parameter order; swapping
            // two configs of the same type would still compile.
            return TrackerConfig(
                isDebugMode,
                loggingConfig,
                anrConfig,
                crashConfig,
                startupConfig,
                sessionConfig,
                batteryConfig,
                resourceCostConfig,
                appStandbyBucketConfig,
                taggedTrafficConfig,
                timeSpentConfig
            )
        }
    }
}
