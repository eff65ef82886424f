package com.vk.superapp.bridges

/**
 * Ad bridge of the host: gives the tracker that ad events are reported to.
 */
interface AdBridge {
    val eventTracker: EventTracker
}

/**
 * Receives ad tracking events.
 */
interface EventTracker {
    fun track()
}

/**
 * Destination of ad analytics.
 */
interface AnalyticsSink
