package com.vk.superapp.analytics

/**
 * Configuration for [MyTrackerAnalytics].
 * @param trackerId MyTracker id for initialization.
 * @param shouldInitialize If true, [MyTrackerAnalytics::initialize] initializes [MyTracker].
 * @param eventsNamePrefix Prepended to [SuperappAnalyticsBridge::trackEvent] event names before sending.
 */
data class MyTrackerAnalyticsConfig(
    val trackerId: String? = null,
    val shouldInitialize: Boolean = true,
    val trackingDisabled: Boolean = false,
    val eventsNamePrefix: String = "SAK_"
)
