/*
 * A singleton SynolioAnalytics. String events with params are sent as named report packets through
 * reportPacket, while AnalyticsEvent objects go to the interface's default report.
 */
package analytics

import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.reportPacket
import ru.pelraro.synolio.analytics.AnalyticsEvent
import ru.pelraro.synolio.analytics.SynolioAnalytics

object ReportingAnalytics : SynolioAnalytics {
    override fun report(event: AnalyticsEvent) {
        super.report(event)
    }

    override fun report(event: String, params: Map<String, String>) {
        reportPacket(ReportDsl.namedWithParams(event, params))
    }
}
