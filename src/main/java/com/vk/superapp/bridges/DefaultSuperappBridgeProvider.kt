/*
 * Implements AdBridge with no-op parts: eventTracker's track does nothing, and the private
 * analyticsSink declares no members of its own.
 */
package com.vk.superapp.bridges

internal class DefaultSuperappBridgeProvider : AdBridge {
    override val eventTracker: EventTracker = NoOpEventTracker()
    private val analyticsSink: AnalyticsSink = NoOpAnalyticsSink()

    private class NoOpEventTracker : EventTracker {
        override fun track() = Unit
    }

    private class NoOpAnalyticsSink : AnalyticsSink
}
