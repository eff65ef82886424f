/*
 * Reports one event when clean-up-space push work is scheduled. The reason and policy go both into
 * the named packet's params and into the radar-specific type, id and params.
 */
package app.reporting.cleanup

import ru.pelraro.cloud.reporting.collectors.radars.RadarVisitor
import ru.pelraro.cloud.reporting.packets.namedWithParams
import ru.pelraro.cloud.reporting.packets.specify
import ru.pelraro.cloud.reporting.reportPacket

object CleanUpSpaceReporter {

    fun reportPushWorkScheduled(reason: String, policy: String) {
        // The same map is passed to the named packet and to the radar visitor, so both carry
        // identical params.
        val params = buildMap {
            put("reason", reason)
            put("policy", policy)
        }
        reportPacket(
            namedWithParams(
                name = "event_clean_up_space_push_work_scheduled",
                params = params
            ).specify<RadarVisitor> {
                setType("clean_up_space")
                setIds("push_work_scheduled")
                setParams(params)
            }
        )
    }
}
