/*
 * Sends analytics as reporting packets. Each tracking call first emits a plain text packet
 * describing the event and its params, then a named packet carrying the params. Product events
 * tailor that packet for Radar and error events tailor it for Tracer. Before sending, a product
 * event's full name is checked against event_<category>_<action>, and a mismatch is itself
 * reported as a tech event.
 */
package team.vk.sharing.impl.analytics

import ru.pelraro.cloud.reporting.collectors.radars.RadarVisitor
import ru.pelraro.cloud.reporting.collectors.tracer.TracerVisitor
import ru.pelraro.cloud.reporting.packets.namedWithParams
import ru.pelraro.cloud.reporting.packets.specifyAs
import ru.pelraro.cloud.reporting.packets.withText
import ru.pelraro.cloud.reporting.reportPacket

class SharingInternalAnalytics {
    // Reports a tech event when the MyTracker event name differs from the one built for Radar.
    private fun verifyEventName(fullEventName: String, category: String, action: String) {
        // For category main_function and action share_file, this yields
        // event_main_function_share_file.
        val expectedRadarEventName = "event_${category}_$action"
        if (fullEventName != expectedRadarEventName) {
            trackTechEvent(
                "different_event_names_for_mytracker_and_radar",
                mapOf(
                    "my_tracker_event_name" to fullEventName,
                    "radar_event_name" to expectedRadarEventName
                )
            )
        }
    }

    /**
     * Radar receives the category as its type and the action as its ids.
     */
    private fun RadarVisitor.configureEvent(category: String, action: String) {
        setType(category)
        setIds(action)
    }

    fun trackProductEvent(
        fullEventName: String,
        category: String,
        action: String,
        params: Map<String, String>
    ) {
        verifyEventName(
            fullEventName = fullEventName,
            category = category,
            action = action
        )
        reportPacket(withText("product event $fullEventName params: $params"))
        reportPacket(
            namedWithParams(fullEventName, params).specifyAs(RadarVisitor::class) {
                configureEvent(category, action)
            }
        )
    }

    /**
     * The exception's simple class name is added as error_name. Because map plus applies the right
     * side last, it replaces any error_name the caller supplied. An IOException gives
     * "IOException".
     */
    fun trackTechError(
        event: String,
        e: Throwable,
        params: Map<String, String> = emptyMap()
    ) {
        val finalParams = params + mapOf(
            "error_name" to e::class.java.simpleName
        )
        reportPacket(withText("tech event $event params: $finalParams"))
        reportPacket(
            namedWithParams(event, finalParams).specifyAs(TracerVisitor::class) {
                // The event name doubles as the Tracer component.
                configureTechEvent(e, event)
            }
        )
    }

    fun trackTechEvent(
        event: String,
        params: Map<String, String> = emptyMap()
    ) {
        reportPacket(withText("tech event $event params: $params"))
        // Tech events without an exception get no visitor-specific configuration.
        reportPacket(namedWithParams(event, params))
    }

    private fun TracerVisitor.configureTechEvent(e: Throwable, component: String) {
        setThrowable(e)
        setComponent(component)
    }

    companion object
}
