/*
 * Converts every tagged traffic record in the session into two events: a request event carrying
 * only the record's tag, followed by an outcome event carrying the full mapped parameters. The
 * outcome event's name is chosen from the kind of request error, so a session with N records
 * yields 2N events in record order.
 */
package app.metrics.events

import app.metrics.traffic.TaggedTrafficMapper
import metrics2.Event2
import metrics2.ParamsMapper
import creators.MetricEventsCreator
import ru.pelraro.appmetricstracker.internal.session.SessionInfo2
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.RequestError
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TaggedTrafficMetric

class TaggedTrafficEventFactory(
    private val trafficDataMapper: ParamsMapper<TaggedTrafficMetric> = TaggedTrafficMapper,
    private val paramsFiller: (MutableMap<String, String>, TaggedTrafficMetric) -> Unit = { _, _ -> }
) : MetricEventsCreator() {
    override fun createEvents(sessionInfo: SessionInfo2): List<Event2> {
        val networkParams = sessionInfo.metricRecords<TaggedTrafficMetric>()
            .map { metricData ->
                metricData.params {
                    paramsFiller(this, metricData)
                    // Mapper output is added after the filler, so mapper keys win on a clash.
                    putAll(trafficDataMapper.toParams(metricData))
                }
            }
        return networkParams.map { trafficInfo ->
            val errorEventType = when (trafficInfo.metric.error) {
                is RequestError.App -> "app_metrics_network_response_error_app"
                is RequestError.Network -> "app_metrics_network_request_error_network"
                is RequestError.Parse -> "app_metrics_network_response_error_parse"
                is RequestError.Timeout -> "app_metrics_network_request_error_timeout"
                // A null error marks a request with no error, reported as a plain response event.
                null -> "app_metrics_network_response"
            }
            listOf(
                Event2("app_metrics_network_request", mapOf("tag" to trafficInfo.metric.tag)),
                Event2(errorEventType, trafficInfo.params)
            )
        }.flatten()
    }
}
