/*
 * Turns session data into analytics events. Each metric recorded during the session goes out at
 * once as its default event. At session end every registered EventsCreator expands the
 * SessionInfo2 into events. Both paths go through dispatchEvent, which sends to the EventTracker
 * outside debug mode and only logs through the MetricsSenderLogger in debug mode.
 */
package ru.pelraro.appmetricstracker.api.sender

import android.util.Log
import metrics.Measurable2 as AppMetric
import metrics2.EventsCreator
import metrics2.EventsCreatorRegistry
import metrics2.MetricsLogger
import ru.pelraro.appmetricstracker.api.SessionMetricsSender
import ru.pelraro.appmetricstracker.internal.session.SessionInfo2

/**
 * Класс для отправки метрик сессии. Преобразует метрики сессии в аналитические события и отправляет их через [EventTracker].
 *
 * @param eventTracker Трекер для отправки событий.
 * @param eventCreators Список преобразователей объектов сессии в аналитическоие события.
 */
class DefaultSessionMetricsSender(
    private val eventCreators: List<EventsCreator> = EventsCreatorRegistry().getCreators(),
    private val eventTracker: EventTracker,
    private val isDebug: Boolean,
    private val trackerName: String? = null,
    private val logger: MetricsSenderLogger = MetricsLogger(trackerName = trackerName, tag = "SessionMetricsSender"),
) : SessionMetricsSender {
    companion object {
        private const val TAG = "SessionMetricsSender"
    }

    /**
     * In debug mode nothing reaches eventTracker, and null params are logged as an empty map.
     */
    private fun dispatchEvent(name: String, eventParams : Map<String, String>?) {
        if(!isDebug) {
            eventTracker.trackEvent(
                name = name,
                eventParams = eventParams,
            )
            return
        }

        logger.log(name, eventParams ?: mapOf())
    }


    override fun onMetricRecorded(appMetric: AppMetric) {
        val metric = appMetric.defaultMetric()
        dispatchEvent(
            name = metric.name,
            eventParams = metric.params,
        )
    }

    override fun onSessionFinished(session: SessionInfo2) {
        if(isDebug) {
            Log.w(TAG, "AppMetricsTracker работает в debug режиме, события логируются без отправки в аналитику.")
        }
        // Creators run in list order and each event is dispatched as soon as it is created, so the
        // output order follows creator order, then each creator's own event order.
        for (creator in eventCreators) {
            val events = creator.createEvents(session)
            for (event in events) {
                dispatchEvent(event.name, event.params)
            }
        }
    }
}
