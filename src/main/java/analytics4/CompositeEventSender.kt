/*
 * Passes each analytics event to every sender in the list, in list order; if one sender throws,
 * the later ones are not called.
 */
package analytics4

import ru.pelraro.cloud.analytics.AnalyticEventSender

class CompositeEventSender(private val analyticEventSenders: List<AnalyticEventSender>): AnalyticEventSender {
    override fun sendEvent(
        eventGroup: String,
        eventName: String,
        params: Map<String, String>
    ) {
        for (sender in analyticEventSenders) {
            sender.sendEvent(eventGroup, eventName, params)
        }
    }
}
