/*
 * Sends each event to a replaceable logger: every event goes to logEvent, and radar-flagged events
 * also go to logRadarEvent.
 */
package ru.pelraro.analytics

/**
 * Volatile so that a logger set from one thread is seen on others; the dummy logger is used until
 * one is set.
 */
class AnalyticTracker(@Volatile var eventLogger: EventLogger = DummyEventLogger()) {

    fun initEventLogger(logger: EventLogger) {
        this.eventLogger = logger
    }

    fun track(event: Event) {
        val name = event.formatName()
        eventLogger.logEvent(name, event.generalParams, event.sensitiveParams)
        if (event.isIncludeRadar) {
            // The map plus gives a new merged map in which dynamic values replace general values
            // that share a key.
            eventLogger.logRadarEvent(name, event.generalParams + event.dynamicParams)
        }
    }
}
