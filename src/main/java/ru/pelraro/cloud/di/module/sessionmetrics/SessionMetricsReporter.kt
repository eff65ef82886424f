/*
 * Turns finished sessions and single recorded metrics into named events with string parameters and
 * reports each one as a packet, adding a radar-specific copy when remote params enable it. On
 * session end, the session is stored in SessionInfoHolder and every registered creator builds its
 * events, which are then sent one by one. A failed send is passed to the logger with its metric,
 * and a creator's exception is logged as an error; the logger is flushed afterwards. In debug
 * builds nothing is reported.
 */
package ru.pelraro.cloud.di.module.sessionmetrics

import metrics.Measurable2
import metrics2.EventsCreator
import metrics2.EventsCreatorRegistry
import metrics2.RangeKeyFormatter
import app.metrics.bootstrap.CoarseLatencyBucketizer
import app.metrics.events.SpeedEventsCreator
import ru.pelraro.appmetricstracker.api.SessionMetricsSender
import ru.pelraro.appmetricstracker.internal.session.SessionInfo2
import ru.pelraro.cloud.reporting.collectors.radars.RadarVisitor
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.reportPacket
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class SessionMetricsReporter(
    speedBucketizers: Map<String, RangeKeyFormatter<Long>>,
    private val isDebug: Boolean,
    private val logger: MetricsSender,
    private val remoteParamsProvider: Provider<RemoteParams>,
) : SessionMetricsSender {

    private val speedBucketizers: Map<String, RangeKeyFormatter<Long>> = speedBucketizers

    /**
     * The registry holds a single SpeedEventsCreator, built with the injected bucketizers and a
     * CoarseLatencyBucketizer as its default.
     */
    private val eventsCreators: List<EventsCreator> = EventsCreatorRegistry()
        .register(
            SpeedEventsCreator::class.java,
            SpeedEventsCreator(
                speedBucketizers = speedBucketizers,
                defaultSpeedBucketizer = CoarseLatencyBucketizer(),
            )
        )
        .getCreators()

    override fun onSessionFinished(session: SessionInfo2) {
        SessionInfoHolder.setSessionInfo(session)
        // The try around each creator lets the remaining creators run after one throws. The
        // runCatching around each send lets the rest of that creator's events still go out.
        eventsCreators.forEach { creator ->
            try {
                creator.createEvents(session).forEach { metric ->
                    runCatching {
                        sendEvent(metric.name, metric.params.orEmpty())
                    }.onFailure {
                        logger.sendMetric(metric.name, metric.params, it)
                    }
                }
            } catch (e: Exception) {
                logger.error("Creating events error", e)
            }
        }

        // Runs once after all creators, including when some of them failed.
        logger.flush()
    }

    /**
     * Unlike the session path, this neither flushes nor catches errors from sendEvent.
     */
    override fun onMetricRecorded(appMetric: Measurable2) {
        with(appMetric.defaultMetric()) {
            sendEvent(name, params.orEmpty())
        }
    }

    private fun sendEvent(name: String, params: Map<String, String>) {
        if (!isDebug) {
            reportPacket(ReportDsl.namedWithParams(name, params))
            // The same event additionally goes to radar when remotely enabled
            val remoteParams = remoteParamsProvider.getOrNull()
            if (remoteParams != null && remoteParams.isRadarReportingEnabled()) {
                reportPacket(ReportDsl.specify(ReportDsl.namedWithParams(name, params), RadarVisitor::class) {
                    configureRadarEvent(name, params, this)
                })
            }
        }
    }

    private fun configureRadarEvent(name: String, params: Map<String, String>, visitor: RadarVisitor) {
        visitor.setType(name)

        if (name == "app_metrics_session") {
            // Example: REASON_CRASH with main_thread_hang "true" gives ids send, crash, anr. A
            // missing main_thread_hang gives false through toBoolean, so the id is no_anr.
            val crashId = if (params["termination_reason"] == "REASON_CRASH") "crash" else "no_crash"
            val anrId = if (params["main_thread_hang"].toBoolean()) "anr" else "no_anr"
            visitor.setIds(
                "send",
                crashId,
                anrId,
            )
        } else {
            visitor.setIds("send")
        }

        visitor.setParams(params)
    }

    companion object
}
