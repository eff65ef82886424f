/*
 * Top-level entry points: metricsTrackerConfig builds a TrackerConfig from a builder DSL, and
 * createAppMetricsTracker passes the app, config and sender to AppMetricsTrackerInternal. JvmName
 * fixes the Java class name for these functions.
 */
@file:JvmName("AppMetricsTrackerKt")

package ru.pelraro.appmetricstracker.api

import android.app.Application

import ru.pelraro.appmetricstracker.api.config.TrackerConfig
import ru.pelraro.appmetricstracker.internal.AppMetricsTrackerInternal

fun metricsTrackerConfig(config: TrackerConfig.Builder.() -> Unit): TrackerConfig {
    val builder = TrackerConfig.Builder()
    builder.apply(config)
    return builder.build()
}

fun createAppMetricsTracker(
    app: Application,
    sessionMetricsSender: SessionMetricsSender,
    config: TrackerConfig,
): AppMetricsTracker =
    AppMetricsTrackerInternal(
        app = app,
        config = config,
        metricsSender = sessionMetricsSender,
    )
