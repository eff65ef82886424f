package ru.pelraro.cloud.analytics

/** Ad screen events and A/B group marks, sent through BaseAnalytics like AnalyticsEvents. */
class Analytics4 private constructor() {

    fun logAbTestGroup(place: String, group: String?) =
        BaseAnalytics.logEventWithParams("ab", place, mapOf("group" to (group ?: "none")))

    object AnalyticsEvents {

        /** [paramValue] names the screen; [params] are added to the source and screen params. */
        fun sendEvent(eventName: String, source: String, paramValue: String, params: Map<String, String>? = null) =
            BaseAnalytics.logEventWithParams(
                "ads", eventName, mapOf("source" to source, "screen" to paramValue) + params.orEmpty()
            )

        fun sendScreenEvent(eventName: String, source: String, paramValue: String, params: Map<String, String>? = null) =
            sendEvent(eventName, source, paramValue, params)
    }

    companion object {
        @JvmStatic
        val instance = Analytics4()

        @JvmStatic
        fun sendDisableAdEvent(action: String) = AnalyticsEvents.sendEvent(action, "none", "without_ads")
    }
}
