package ru.pelraro.cloud.analytics.radar

import io.reactivex.Completable
import ru.pelraro.cloud.gallery.v2.repo.report
import ru.pelraro.cloud.analytics.radar.interactor.RadarInteractor
import rx.RxHelper

object RadarManager {

    /**
     * Created on first use, so code that never reports does not build the interactor.
     */
    val interactor: RadarInteractor by lazy {
        RadarInteractor()
    }

    private fun sendSilently(completable: Completable) {
        RxHelper.subscribe(RxHelper.withAsync(completable))
    }

    private fun sendSync(completable: Completable) {
        RxHelper.subscribe(RxHelper.withSync(completable))
    }

    fun createEvent(
        value: Double,
        needResponse: Boolean,
        vararg levels: String
    ): RadarEvent {
        return RadarEvent(
            eventType = RadarEvents.BaseEvent.EventType.EVENT,
            subEventId = value,
            sequential = needResponse,
            levels = *levels
        )
    }

    fun sendEvent(event: RadarEvent): Completable {
        return RxHelper.withAsync(interactor.sendEvent(event))
    }

    fun sendCustomEvent(event: RadarCustomEvent): Completable {
        return RxHelper.withAsync(interactor.sendCustomEvent(event))
    }

    fun sendWithParams(
        method: Method = Method.Async,
        vararg values: String
    ) {
        try {
            // Values must come as name and value pairs; an odd count throws and is swallowed
            // below, so nothing is sent.
            if (values.size % 2 > 0) {
                throw IllegalArgumentException("Format: queryparametername, value, and so on")
            }
            val map = HashMap<String, String>()
            for (i in values.indices step 2) {
                // A repeated name keeps only its last value.
                map[values[i]] = values[i + 1]
            }
            val event = RadarParamsEvent(map)
            method.sender(interactor.sendParamsEvent(event))
        } catch (ignore: Exception) {
            // reporting failures are ignored
        }
    }

    /**
     * Each constant holds the sender used for a completable: Sync subscribes through withSync,
     * Async through withAsync.
     */
    enum class Method(val sender: (Completable) -> Unit) {
        Sync(RadarManager::sendSync),
        Async(RadarManager::sendSilently)
    }

    fun sendSubEvent(parentEvent: String, subEvent: String) {
        sendSilently(interactor.sendDetailEvent(
                RadarDetailEvent(
                        event = parentEvent,
                        subEvent = subEvent
                )
        ))
    }

    fun sendEventWithValue(
        parentEvent: String,
        subEvent: String,
        event: String,
        eventValue: String?
    ) {
        sendSilently(interactor.sendDetailEvent(
                RadarDetailEvent(
                        event = parentEvent,
                        subEvent = subEvent,
                        subEventValue = event,
                        eventValue = eventValue
                )
        ))
    }

    fun sendEventWithData(
        parentEvent: String,
        subEvent: String,
        event: String,
        host: String,
        additionalData: Map<String, String>
    ) {
        sendSilently(interactor.sendDetailEvent(
            RadarDetailEvent(
                event = parentEvent,
                subEvent = subEvent,
                subEventValue = event,
                eventValue = host,
                additionalData = additionalData
            )
        ))
    }

    fun sendLegacyEvent(idValue: String?, dwh: String?, levels: Array<String>?) {
        try {
            val map = HashMap<String, String>()
            if (idValue != null) {
                // An id longer than 32 characters fails this check and the event is dropped
                // silently by the catch below.
                require(idValue.length <= 32)
                // The id is sent with a ":1" suffix.
                map["i"] = "$idValue:1"
            }
            if (dwh != null) {
                map["dwh"] = dwh
            }
            if (levels != null) {
                // Levels become l1, l2 and so on after a fixed l0 of "event"; for example
                // ["a","b"] gives l0=event, l1=a, l2=b, v=0.
                map["l0"] = "event"
                for ((i, level) in levels.withIndex()) {
                    map["l${i + 1}"] = level
                }
                map["v"] = "0"
            }
            val event = RadarParamsEvent(map)
            // Legacy events always go through the asynchronous sender.
            Method.Async.sender(interactor.sendParamsEvent(event))
        } catch (ignore: Exception) {
            // reporting failures are ignored
        }
    }

    fun reportError(
            errorCode: Double,
            vararg levels: String) {
        // Shorthand that always uses the asynchronous sender.
        reportErrorWith(Method.Async, errorCode, *levels)
    }

    fun reportErrorWith(
            method: Method = Method.Async,
            value: Double,
            vararg levels: String
    ) {
        try {
            val event = RadarEvent(
                    eventType = RadarEvents.BaseEvent.EventType.ERROR,
                    subEventId = value,
                    levels = *levels)
            method.sender(interactor.sendEvent(event))
        } catch (ignore: Exception) {
            // reporting failures are ignored
        }
    }

    fun reportMonitoring(
            errorCode: Double,
            vararg levels: String) {
        sendMonitoringMetric(Method.Async, errorCode, *levels)
    }

    fun sendMonitoringMetric(
            method: Method = Method.Async,
            value: Double,
            vararg levels: String
    ) {
        try {
            // Only the levels are reported; method and value are not used. For example levels
            // "login_logout","error" give "monitoring_login_logout_error".
            report("monitoring_${levels.joinToString(separator = "_")}")
        } catch (ignore: Exception) {
            // reporting failures are ignored
        }
    }

    /**
     * Tracker for properties with float values
     */
    fun sendFloatEvent(value: Float, vararg levels: String) {
        try {
            val event = RadarFloatEvent(
                    eventType = RadarEvents.BaseEvent.EventType.EVENT,
                    subEventId = value,
                    levels = *levels)

            sendSilently(interactor.sendFloatEvent(event))
        } catch (ignore: Exception) {
            // reporting failures are ignored
        }
    }

    /**
     * Tracker for properties with map values
     */
    fun sendMapEvent(events: Map<String, String>, vararg levels: String) {
        try {
            val event = RadarMapEvent(
                    eventType = RadarEvents.BaseEvent.EventType.EVENT,
                    subEventId = events,
                    levels = *levels)

            sendSilently(interactor.sendMapEvent(event))
        } catch (ignore: Exception) {
            // reporting failures are ignored
        }
    }

    fun sendSimpleEvent(parentEvent: String) {
        sendSilently(interactor.sendDetailEvent(
            RadarDetailEvent(
            event = parentEvent,
            subEvent = null,
            subEventValue = null,
            eventValue = "",
            additionalData = null)
        ))
    }

    /**
     * Send event with full details
     */
    fun sendEventWithDetails(
            parentEvent: String,
            subEvent: String?,
            subEventValue: String?,
            eventValue: String?,
            additionalData: Map<String, String>?
    ) {
        sendSilently(interactor.sendDetailEvent(
            RadarDetailEvent(
                event = parentEvent,
                subEvent = subEvent,
                subEventValue = subEventValue,
                eventValue = eventValue,
                additionalData = additionalData
            )
        ))
    }

    fun sendUrgentEvent(
        parentEvent: String,
        subEvent: String?,
        subEventValue: String?,
        eventValue: String?,
        additionalData: Map<String, String>?
    ) {
        // Same fields as sendEventWithDetails, but passed to the interactor's urgent send path.
        sendSilently(interactor.sendUrgentDetailEvent(
            RadarDetailEvent(
                event = parentEvent,
                subEvent = subEvent,
                subEventValue = subEventValue,
                eventValue = eventValue,
                additionalData = additionalData
            )
        ))
    }
}
