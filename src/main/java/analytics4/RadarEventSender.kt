/*
 * Adapts the generic event call to RadarManager, mapping the event name to the action and the
 * params map to the event values.
 */
package analytics4

import ru.pelraro.cloud.analytics.AnalyticEventSender
import ru.pelraro.cloud.analytics.radar.RadarManager

class RadarEventSender(
    private val radarService: RadarManager
): AnalyticEventSender {
    override fun sendEvent(
        eventGroup: String,
        eventName: String,
        params: Map<String, String>
    ) {
        // A null reference and an empty key are sent for every event.
        radarService.sendEvent(
            eventGroup = eventGroup,
            eventAction = eventName,
            eventRef = null,
            eventKey = "",
            eventValues = params
        )
    }
}
