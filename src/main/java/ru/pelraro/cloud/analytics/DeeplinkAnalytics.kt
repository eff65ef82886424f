package ru.pelraro.cloud.analytics

object DeeplinkAnalytics {
    fun sendEvent(group: String, event: String, params: Map<String, String> = emptyMap()) {
        BaseAnalytics.logEventWithParams(group, event, params)
    }
}
