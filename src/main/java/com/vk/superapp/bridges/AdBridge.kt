package com.vk.superapp.bridges

/**
 * Ad bridge of the host: gives the tracker that ad events are reported to.
 */
interface AdBridge {
    val eventTracker: EventTracker

    /** Called on each auth result; reports it to the event tracker. */
    fun handle() = eventTracker.track()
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
