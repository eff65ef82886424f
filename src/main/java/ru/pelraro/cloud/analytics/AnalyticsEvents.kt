package ru.pelraro.cloud.analytics

/** Screen and menu events sent through BaseAnalytics, each under its own group. */
object AnalyticsEvents {

    @JvmStatic
    fun getInstance(): AnalyticsEvents = this

    private fun log(group: String, name: String, params: Map<String, String> = emptyMap()) {
        BaseAnalytics.logEventWithParams(group, name, params)
    }

    fun sendEvent(name: String) = log("event", name)

    fun logEvent(name: String) = log("action", name)

    fun sendAboutOptionClick(option: String) = log("about", "option_click", mapOf("option" to option))

    fun logAlbumScreenImpression() = log("albums", "impression")

    fun trackAbGroup(place: String, group: String?) = log("ab", place, mapOf("group" to (group ?: "none")))

    fun onScreenOpened() = log("menu", "open")

    fun onScreenClosed() = log("menu", "close")

    fun menuButtonClicked(button: String) = log("menu", "button_click", mapOf("button" to button))

    fun menuItemClicked(item: String) = log("menu", "item_click", mapOf("item" to item))

    fun trackAction(action: String) = log("settings", "action", mapOf("action" to action))

    fun trackClick(item: String) = log("settings", "click", mapOf("item" to item))

    fun trackDocumentRecognitionSwitch(name: String, on: String, off: String) = trackSwitch(name, on, off)

    fun trackFaceRecognitionSwitch(name: String, on: String, off: String) = trackSwitch(name, on, off)

    fun trackFreeSpaceSwitch(name: String, on: String, off: String) = trackSwitch(name, on, off)

    private fun trackSwitch(name: String, on: String, off: String) =
        log("settings", "switch", mapOf("name" to name, "on" to on, "off" to off))
}
