package ru.pelraro.cloud.analytics

object DialogAnalytics {
    @JvmStatic
    fun onPositive(dialogId: String, dialogName: String) {
        BaseAnalytics.logEventWithParams("dialog", "positive", mapOf("id" to dialogId, "name" to dialogName))
    }

    @JvmStatic
    fun onRelogin(source: String) {
        BaseAnalytics.logEventWithParams("dialog", "relogin", mapOf("source" to source))
    }
}
