package ru.pelraro.cloud.di.module.sessionmetrics

import ru.pelraro.appmetricstracker.monitors.anrmonitor.AnrMonitorConfig
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TaggedTrafficMonitorConfig

/**
 * The ANR monitor config holds no report interval, so the value is not kept.
 */
internal fun AnrMonitorConfig.Builder.setReportIntervalMs(@Suppress("UNUSED_PARAMETER") intervalMs: Long) = Unit

/**
 * The tagged traffic monitor config holds no on/off switch, so the flag is not kept.
 */
internal fun TaggedTrafficMonitorConfig.Builder.setEnabled(@Suppress("UNUSED_PARAMETER") enabled: Boolean) = Unit
