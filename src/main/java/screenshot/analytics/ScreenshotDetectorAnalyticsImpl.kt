/*
 * Reports screenshot detection outcomes as report packets. trackDetected and trackError both build
 * the same three attributes from the params. Each checks its event name against one built from the
 * component and result, then sends a named packet refined per visitor type. Success packets
 * configure only radar visitors. Error packets also attach the throwable and an error component to
 * the report visitor and set the log visitor's name to its default.
 */
package screenshot.analytics

import ru.pelraro.cloud.reporting.collectors.log.LogVisitor
import ru.pelraro.cloud.reporting.collectors.radars.RadarVisitor
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.packets.ReportVisitor
import ru.pelraro.cloud.reporting.reportPacket
import team.vk.cloud.core.utils.AndroidVersion
import team.vk.cloud.screenshot.detection.impl.analytics.ScreenshotDetectorAnalytics

class ScreenshotDetectorAnalyticsImpl : ScreenshotDetectorAnalytics {
    companion object {
        private const val COMPONENT = "screenshot_detection"
    }

    /**
     * Sends a separate diagnostic packet holding both names only when they differ. For example,
     * eventType screenshot_detection and result error build event_screenshot_detection_error,
     * which matches the name trackError passes.
     */
    private fun checkEventNames(myTrackerEventName: String, eventType: String, result: String) {
        val radarEventName = "event_${eventType}_$result"
        if (myTrackerEventName != radarEventName) {
            reportPacket(
                ReportDsl.namedWithParams(
                    "screenshot_detector_different_event_names_for_mytracker_and_radar",
                    params = mapOf(
                        "my_tracker_event_name" to myTrackerEventName,
                        "radar_event_name" to radarEventName
                    )
                )
            )
        }
    }

    /**
     * Marks the event with the throwable and the component event_screenshot_detection_error.
     */
    private fun applyErrorEvent(e: Throwable, visitor: ReportVisitor) {
        visitor.setThrowable(e)
        visitor.setComponent("event_${COMPONENT}_error")
    }

    private fun applyErrorLog(visitor: LogVisitor) {
        visitor.setName(visitor.defaultName())
    }

    private fun applyErrorRadar(visitor: RadarVisitor) {
        visitor.setType(COMPONENT)
        visitor.setIds("error")
    }

    private fun applySuccessRadar(visitor: RadarVisitor) {
        visitor.setType(COMPONENT)
        visitor.setIds("success")
    }

    override fun trackDetected(params: ScreenshotDetectorAnalyticsParams) {
        // Place is reported through toString and the SDK level as its decimal string, so every
        // attribute value is a String.
        val attributes : MutableMap<String, String> = mutableMapOf(
            "place" to params.place.toString(),
            "android_sdk_version" to AndroidVersion.sdkInt.toString(),
            "orientation" to params.orientation
        )

        checkEventNames("event_${COMPONENT}_success", COMPONENT, "success")
        reportPacket(
            ReportDsl.specifyAs(
                ReportDsl.namedWithParams("event_${COMPONENT}_success", attributes),
                RadarVisitor::class
            ) {
                applySuccessRadar(this)
            }
        )
    }

    override fun trackError(params: ScreenshotDetectorAnalyticsParams, error: Throwable) {
        val attributes  : MutableMap<String, String> = mutableMapOf(
            "place" to params.place.toString(),
            "android_sdk_version" to AndroidVersion.sdkInt.toString(),
            "orientation" to params.orientation
        )

        checkEventNames("event_${COMPONENT}_error", COMPONENT, "error")
        // The wrapping runs from the inside out: the named packet is extended with the throwable,
        // then specialized for log visitors, then for radar visitors.
        reportPacket(
            ReportDsl.specifyAs(
                ReportDsl.specifyAs(
                    ReportDsl.extend(
                        ReportDsl.namedWithParams("event_${COMPONENT}_error", attributes),
                        { applyErrorEvent(error, this) },
                    ),
                    LogVisitor::class
                ) {
                    applyErrorLog(this)
                },
                RadarVisitor::class
            ) {
                applyErrorRadar(this)
            }
        )
    }
}
