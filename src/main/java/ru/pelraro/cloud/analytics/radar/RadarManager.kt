/*
 * Singleton front end for analytics events. Each method builds an event object and passes it to a
 * shared RadarInteractor, which returns a Completable. The Unit-returning senders subscribe that
 * Completable themselves through a Method sender, which subscribes through RxHelper either
 * asynchronously or synchronously. Most of them wrap the work in try/catch so a reporting failure
 * never reaches the caller. The Completable-returning methods leave subscription to the caller,
 * monitoring metrics go through ReportDsl instead of the interactor, and the block at the end
 * holds aliases that forward to a few core senders.
 */
package ru.pelraro.cloud.analytics.radar

import io.reactivex.Completable
import ru.pelraro.cloud.analytics.radar.`RadarEvents$BaseEvent`.EventType
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.report
import ru.pelraro.cloud.analytics.radar.interactor.RadarInteractor
import rx.RxHelper

object RadarManager {

    /**
     * Built on first access and then shared by every sender in this object.
     */
    val interactor: RadarInteractor by lazy {
        RadarInteractor()
    }

    /**
     * Subscribes here, so callers get no handle to the result; the only difference from sendSync
     * is the RxHelper wrapper.
     */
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
    ): ArgsEvent {
        return ArgsEvent(EventType.EVENT, value, needResponse, *levels)
    }

    /**
     * Returns the Completable without subscribing it, so subscription is left to the caller,
     * unlike the Unit-returning senders.
     */
    fun sendEvent(event: ArgsEvent): Completable {
        return RxHelper.withAsync(interactor.sendMetricEvent(event))
    }

    fun sendCustomEvent(event: RadarEventParams): Completable {
        return RxHelper.withAsync(interactor.sendSimpleEvent(event))
    }

    fun sendWithParams(
        method: Method = Method.Async,
        vararg values: String
    ) {
        try {
            // An odd count throws, but the catch below swallows it, so ("a", "1", "b") sends
            // nothing at all.
            if (values.size % 2 > 0) {
                throw IllegalArgumentException("Format: queryparametername, value, and so on")
            }
            val map = HashMap<String, String>()
            // Reads pairs: ("a", "1", "b", "2") becomes {a=1, b=2}; if a key repeats, the later
            // value wins.
            for (i in values.indices step 2) {
                map[values[i]] = values[i + 1]
            }
            val event = ParamsEvent(map)
            method.sender(interactor.sendValuesEvent(event))
        } catch (ignore: Exception) {
            // reporting failures are ignored
        }
    }

    /**
     * Each constant holds a reference to one of the private subscribe helpers, so callers choose
     * sync or async delivery by passing a constant.
     */
    enum class Method(val sender: (Completable) -> Unit) {
        Sync(RadarManager::sendSync),
        Async(RadarManager::sendSilently)
    }

    fun sendSubEvent(parentEvent: String, subEvent: String) {
        sendSilently(interactor.sendParentedEvent(RadarMessage(parentEvent, subEvent)))
    }

    fun sendEventWithValue(
        parentEvent: String,
        subEvent: String,
        event: String,
        eventValue: String?
    ) {
        sendSilently(interactor.sendParentedEvent(RadarMessage(parentEvent, subEvent, event, eventValue)))
    }

    fun sendEventWithData(
        parentEvent: String,
        subEvent: String,
        event: String,
        host: String,
        additionalData: Map<String, String>
    ) {
        sendSilently(interactor.sendParentedEvent(RadarMessage(parentEvent, subEvent, event, host, additionalData)))
    }

    /**
     * Builds a flat key map: idValue "abc" with levels ["x", "y"] gives i=abc:1, l0=event, l1=x,
     * l2=y, v=0; a null argument leaves its keys out.
     */
    fun sendLegacyEvent(idValue: String?, dwh: String?, levels: Array<String>?) {
        try {
            val map = HashMap<String, String>()
            if (idValue != null) {
                // An id longer than 32 characters throws here, and the catch below drops the whole
                // event.
                require(idValue.length <= 32)
                map["i"] = "$idValue:1"
            }
            if (dwh != null) {
                map["dwh"] = dwh
            }
            if (levels != null) {
                map["l0"] = "event"
                for ((i, level) in levels.withIndex()) {
                    map["l${i + 1}"] = level
                }
                map["v"] = "0"
            }
            val event = ParamsEvent(map)
            Method.Async.sender(interactor.sendValuesEvent(event))
        } catch (ignore: Exception) {
            // reporting failures are ignored
        }
    }

    /**
     * Always sends asynchronously; use reportErrorWith to choose the Method.
     */
    fun reportError(
            errorCode: Double,
            vararg levels: String) {
        reportErrorWith(Method.Async, errorCode, *levels)
    }

    fun reportErrorWith(
            method: Method = Method.Async,
            value: Double,
            vararg levels: String
    ) {
        try {
            // Uses the ERROR type and the overload without needResponse, unlike createEvent.
            val event = ArgsEvent(EventType.ERROR, value, *levels)
            method.sender(interactor.sendMetricEvent(event))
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
            // The report name is built from the joined levels: ("upload", "fail") gives
            // "monitoring_upload_fail".
            ReportDsl.named("monitoring_${levels.joinToString(separator = "_")}").report()
        } catch (ignore: Exception) {
            // reporting failures are ignored
        }
    }

    /**
     * Tracker for properties with float values
     */
    fun sendFloatEvent(value: Float, vararg levels: String) {
        try {
            // The Float is widened to Double, so it matches the same ArgsEvent constructor the
            // counter senders use.
            val event = ArgsEvent(EventType.EVENT, value.toDouble(), *levels)

            sendSilently(interactor.sendMetricEvent(event))
        } catch (ignore: Exception) {
            // reporting failures are ignored
        }
    }

    /**
     * Tracker for properties with map values
     */
    fun sendMapEvent(events: Map<String, String>, vararg levels: String) {
        try {
            val event = MapArgsEvent(EventType.EVENT, events, *levels)

            // Map events go through sendTypedEvent rather than sendMetricEvent.
            sendSilently(interactor.sendTypedEvent(event))
        } catch (ignore: Exception) {
            // reporting failures are ignored
        }
    }

    fun sendSimpleEvent(parentEvent: String) {
        // Only the parent name and an empty fourth argument are set; the other fields are null.
        sendSilently(interactor.sendParentedEvent(RadarMessage(parentEvent, null, null, "", null)))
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
        // None of the parented senders has a try/catch, so an exception thrown while building the
        // message or Completable reaches the caller.
        sendSilently(interactor.sendParentedEvent(RadarMessage(parentEvent, subEvent, subEventValue, eventValue, additionalData)))
    }

    fun sendUrgentEvent(
        parentEvent: String,
        subEvent: String?,
        subEventValue: String?,
        eventValue: String?,
        additionalData: Map<String, String>?
    ) {
        // Differs from sendEventWithDetails only in calling sendParentedEventDirect instead of
        // sendParentedEvent.
        sendSilently(interactor.sendParentedEventDirect(RadarMessage(parentEvent, subEvent, subEventValue, eventValue, additionalData)))
    }

    // ---- Call forms used by Analytics, BaseAnalytics, Monitoring and the other callers ----

    @JvmStatic
    val instance: RadarManager
        get() = this

    /** A counter event with [value] over [levels], sent by [method]. */
    fun sendWithMethod(method: Method, value: Double, vararg levels: String) {
        // Core counter sender that most of the aliases below forward to; the event type is always
        // EVENT.
        try {
            method.sender(interactor.sendMetricEvent(ArgsEvent(EventType.EVENT, value, *levels)))
        } catch (ignore: Exception) {
            // reporting failures are ignored
        }
    }

    fun sendEvent(method: Method, value: Double, vararg levels: String) = sendWithMethod(method, value, *levels)

    fun sendCounterWithMethod(method: Method, value: Double, vararg levels: String) = sendWithMethod(method, value, *levels)

    fun send(value: Double, vararg levels: String) = sendWithMethod(Method.Async, value, *levels)

    fun sendCounter(value: Double, vararg levels: String) = sendWithMethod(Method.Async, value, *levels)

    /**
     * Sends a counter whose value is 0.0, asynchronously.
     */
    fun trackEvent(vararg levels: String) = sendWithMethod(Method.Async, 0.0, *levels)

    /**
     * Error with value 0.0, always sent asynchronously through reportError.
     */
    fun trackError(vararg levels: String) = reportError(0.0, *levels)

    fun buildEvent(value: Double, needResponse: Boolean, vararg levels: String): ArgsEvent =
        createEvent(value, needResponse, *levels)

    fun sendEventCompletable(event: ArgsEvent): Completable = sendEvent(event)

    fun sendParamsCompletable(event: RadarEventParams): Completable = sendCustomEvent(event)

    fun sendNamed(idValue: String?, dwh: String?, levels: Array<String>?) = sendLegacyEvent(idValue, dwh, levels)

    /**
     * The vararg is copied into an array, so levels is never null here and l0=event and v=0 are
     * always written.
     */
    fun logEvent(idValue: String?, dwh: String?, vararg levels: String) = sendLegacyEvent(idValue, dwh, arrayOf(*levels))

    fun sendLabeled(parentEvent: String, subEvent: String, event: String, eventValue: String?) =
        sendEventWithValue(parentEvent, subEvent, event, eventValue)

    fun sendSimple(parentEvent: String, subEvent: String) = sendSubEvent(parentEvent, subEvent)

    fun sendTotal(totalType: String) = sendSimpleEvent(totalType)

    fun sendWithParams(category: String, action: String, label: String?, value: String?, params: Map<String, String>?) =
        sendEventWithDetails(category, action, label, value, params)

    fun trackEvent(group: String, pageName: String, label: String?, value: String?, params: Map<String, String>?) =
        sendEventWithDetails(group, pageName, label, value, params)

    fun sendEvent(eventGroup: String, eventAction: String, eventRef: String?, eventKey: String?, eventValues: Map<String, String>?) =
        sendEventWithDetails(eventGroup, eventAction, eventRef, eventKey, eventValues)

    fun trackMappedEvent(group: String, pageName: String, label: String?, value: String?, params: Map<String, String>?) =
        sendMapEvent(params.orEmpty(), *listOfNotNull(group, pageName, label).toTypedArray())

    fun trackWithParams(params: Map<String, String>, vararg levels: String) = sendMapEvent(params, *levels)

    /**
     * Always passes exactly one key/value pair, so the even-count check in sendWithParams always
     * passes.
     */
    fun sendText(method: Method, key: String, text: String) = sendWithParams(method, key, text)

    fun sendValues(key: String, text: String) = sendWithParams(Method.Async, key, text)
}
