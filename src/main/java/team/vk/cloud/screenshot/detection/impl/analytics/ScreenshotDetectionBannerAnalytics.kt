/*
 * Reports user actions on the screenshot banner as analytics packets. Each public track method
 * passes a fixed event suffix to sendEvent. That method builds the packet name and the place and
 * source attributes from the params, then adds radar-specific settings before passing the packet
 * to reportPacket.
 */
package team.vk.cloud.screenshot.detection.impl.analytics

import ru.pelraro.cloud.reporting.collectors.radars.RadarVisitor
import ru.pelraro.cloud.reporting.packets.namedWithParams
import ru.pelraro.cloud.reporting.packets.specify
import ru.pelraro.cloud.reporting.reportPacket
import javax.inject.Inject

internal class ScreenshotDetectionBannerAnalytics @Inject constructor() {

    private fun sendEvent(eventName: String, params: ScreenshotDetectionBannerAnalyticsParams) {
        // For example, EVENT_SHARE_AS_LINK gives the name "event_splash_screenshot_share_as_link".
        val event = "event_splash_screenshot_$eventName"
        val attrs = mapOf(
            "place" to params.place,
            "source" to params.source
        )
        reportPacket(
            namedWithParams(event, attrs)
                .specify(RadarVisitor::class) { configureEvent(eventName) }
        )
    }

    /**
     * The radar collector gets the shared TYPE plus the bare suffix as ids, so the four events
     * share one type and differ only by id.
     */
    private fun RadarVisitor.configureEvent(eventName: String) {
        setType(TYPE)
        setIds(eventName)
    }

    fun trackClose(params: ScreenshotDetectionBannerAnalyticsParams) {
        sendEvent(EVENT_CLOSE, params)
    }

    fun trackShareAsLink(params: ScreenshotDetectionBannerAnalyticsParams) {
        sendEvent(EVENT_SHARE_AS_LINK, params)
    }

    fun trackShareAsFile(params: ScreenshotDetectionBannerAnalyticsParams) {
        sendEvent(EVENT_SHARE_AS_FILE, params)
    }

    fun trackShow(params: ScreenshotDetectionBannerAnalyticsParams) {
        sendEvent(EVENT_SHOW, params)
    }

    companion object {
        private const val TYPE = "splash_screenshot"
        private const val EVENT_CLOSE = "close"
        private const val EVENT_SHOW = "show"
        private const val EVENT_SHARE_AS_FILE = "share_as_file"
        private const val EVENT_SHARE_AS_LINK = "share_as_link"
    }
}
