/*
 * Holds one process-wide analytics listener whose callbacks do nothing until another listener is
 * assigned.
 */
package ru.pelraro.id.core.config.analytics

object AnalyticsListenerHolder {

    @Volatile
    var listener: AnalyticsListener = object :AnalyticsListener{}

    interface AnalyticsListener {
        fun onEnter() {}
        fun onExit() {}
        fun onUserBlockedScreenShown() {}
        fun onUserBlockedButtonClick() {}
    }
}
