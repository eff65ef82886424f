// Stand-in for the VK push SDK's analytics sender (com.vk.push.common.analytics.AnalyticsSender; not served by any registry),
// with the one member the app calls (app/push/holders/NotificationActionTracker: send(event)). Nothing is sent by a stand-in.
package com.vk.push.common.analytics

interface AnalyticsSender {
    fun send(event: BaseAnalyticsEvent)
}
