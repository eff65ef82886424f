package com.vk.superapp.bridges

/**
 * Ad bridge of the host: gives the tracker that ad events are reported to.
 */
interface AdBridge {
    val eventTracker: EventTracker

    /** Called on each auth result; reports it to the event tracker. */
    fun handle() = eventTracker.track()

    /** Called once at kit start when a session already exists (SuperappKit); the host's bridge may set itself up here. */
    fun init() = Unit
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
