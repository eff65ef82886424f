/*
 * Emits two events for every tagged traffic metric of a session, keeping the metric order. The
 * first is a request event that carries only the tag. The second is an outcome event whose name
 * depends on the metric's error and which carries the full params. Params come from the optional
 * paramsFiller first, then the mapper's entries are merged over them. A session without such
 * metrics gives an empty list.
 */
package ru.pelraro.appmetricstracker.internal.sender.event.creators

import ru.pelraro.appmetricstracker.internal.session.SessionInfo
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.RequestError
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TaggedTrafficMetric
import te.ConfigItem
import app.stat.pipeline.EventGenerator
import metrics2.EventsCreator
import ve.MetricWithParams
import we.TrafficDataMapper

/**
 * [EventsCreator] for the [TaggedTrafficMetric]s of a session.
 */
internal class TaggedTrafficEventsCreator(
    private val trafficDataMapper: EventGenerator<TaggedTrafficMetric> = TrafficDataMapper,
    private val paramsFiller: MutableMap<String, String>.(metric: TaggedTrafficMetric) -> Unit = {}
) : EventsCreator {

    override fun createEvents(sessionInfo: SessionInfo): List<ConfigItem> {
        return sessionInfo.getMetrics().filterIsInstance<TaggedTrafficMetric>()
            .map { metric ->
                val params = mutableMapOf<String, String>()
                paramsFiller(params, metric)
                // Merging after the filler means the mapper's value wins whenever both write the
                // same key.
                params += trafficDataMapper.generate(metric)
                MetricWithParams(metric, params)
            }
            .map { metricWithParams ->
                val eventName = when (metricWithParams.metric.error) {
                    null -> "app_metrics_network_response"
                    is RequestError.Timeout -> "app_metrics_network_request_error_timeout"
                    is RequestError.Network -> "app_metrics_network_request_error_network"
                    is RequestError.Parse -> "app_metrics_network_response_error_parse"
                    is RequestError.App -> "app_metrics_network_response_error_app"
                }
                // The request event gets only the tag, not the filler or mapper params; after
                // flattening, three metrics give six items, alternating request and outcome.
                listOf(
                    ConfigItem(
                        "app_metrics_network_request", mapOf("tag" to metricWithParams.metric.tag)
                    ),
                    ConfigItem(eventName, metricWithParams.params)
                )
            }
            .flatten()
    }
}
