/*
 * Contract for reporting an analytics event by group, name and string parameters.
 */
package ru.pelraro.cloud.analytics

interface AnalyticEventSender {
    fun sendEvent(eventGroup: String, eventName: String, params: Map<String, String>)
}
