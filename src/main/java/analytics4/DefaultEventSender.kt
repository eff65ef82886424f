/*
 * Reports each analytics event as a single named packet, with the params map passed through
 * unchanged as the packet's parameters.
 */
package analytics4

import ru.pelraro.cloud.analytics.AnalyticEventSender
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.reportPacket

class DefaultEventSender(): AnalyticEventSender {
    override fun sendEvent(
        eventGroup: String,
        eventName: String,
        params: Map<String, String>
    ) {
        reportPacket(
            ReportDsl.namedWithParams(
                buildEventName(eventGroup, eventName),
                params
            )
        )
    }

    /**
     * The group and name are joined with underscores after a fixed prefix, so group "auth" and
     * name "login" give "event_auth_login".
     */
    private fun buildEventName(eventGroup: String, eventName: String) =
        "event_${eventGroup}_${eventName}"

    companion object
}
