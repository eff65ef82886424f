/*
 * Reports user interactions with the screenshot detection banner as analytics events. Each public
 * track method passes a fixed action name to sendEvent, which builds an event named after that
 * action, attaches place and source from the given params, and tags it for radar reporting with a
 * fixed category.
 */
package ru.pelraro.cloud.feature.screenshot.analytics

import ru.pelraro.cloud.reporting.EventReporter
import ru.pelraro.cloud.reporting.collectors.radars.RadarsEventBuilder
import ru.pelraro.cloud.reporting.packets.EventPacket
import javax.inject.Inject

class ScreenshotDetectionBannerAnalytics @Inject constructor() {

    private fun sendEvent(eventName: String, params: AnalyticsParams) {
        // For trackShareAsLink the event name becomes event_splash_screenshot_share_as_link and
        // the radar action becomes share_as_link.
        EventReporter.send(
            EventPacket.specify(
                EventPacket.create(
                    "event_splash_screenshot_${eventName}",
                    buildMap {
                        put("place", params.place)
                        put("source", params.source)
                    }
                ),
                RadarsEventBuilder::class
            ) {
                // The category is the same for all four events, so only the action tells show,
                // close and the two share choices apart.
                category("splash_screenshot")
                action(eventName)
            }
        )
    }

    fun trackShow(params: AnalyticsParams) {
        sendEvent("show", params)
    }

    fun trackClose(params: AnalyticsParams) {
        sendEvent("close", params)
    }

    fun trackShareAsFile(params: AnalyticsParams) {
        sendEvent("share_as_file", params)
    }

    fun trackShareAsLink(params: AnalyticsParams) {
        sendEvent("share_as_link", params)
    }

    companion object
}
