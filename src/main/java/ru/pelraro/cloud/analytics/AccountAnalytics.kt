package ru.pelraro.cloud.analytics

object AccountAnalytics {
    @JvmStatic
    fun sendLogoutEvent(reason: String) {
        BaseAnalytics.logEventWithParams("account", "logout", mapOf("reason" to reason))
    }
}
