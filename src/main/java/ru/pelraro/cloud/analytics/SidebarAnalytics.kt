package ru.pelraro.cloud.analytics

object SidebarAnalytics {
    fun onMenuOpened(indicator: Boolean?) {
        BaseAnalytics.logEventWithParams("sidebar", "open", mapOf("indicator" to (indicator?.toString() ?: "none")))
    }

    fun onItemClicked(item: String) {
        BaseAnalytics.logEventWithParams("sidebar", "item_click", mapOf("item" to item))
    }

    fun onUploadClicked() = onItemClicked("upload")

    fun onClosed() {
        BaseAnalytics.logEventWithParams("sidebar", "close", emptyMap())
    }
}
