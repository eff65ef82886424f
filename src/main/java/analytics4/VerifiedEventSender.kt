/*
 * Forwards each event to the given EventVerifier through addEvent instead of reporting it; by
 * default that verifier is the EventVerifier object.
 */
package analytics4

import ru.pelraro.cloud.analytics.AnalyticEventSender
import ru.pelraro.cloud.analytics.eventsenders.EventVerifier

class VerifiedEventSender(
    private val eventVerifier: EventVerifier = EventVerifier
): AnalyticEventSender {
    override fun sendEvent(
        eventGroup: String,
        eventName: String,
        params: Map<String, String>
    ) {
        eventVerifier.addEvent(
            eventGroup,
            eventName,
            params
        )
    }

}
