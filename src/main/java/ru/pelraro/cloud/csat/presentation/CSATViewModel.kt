/*
 * Reports analytics events for the CSAT splash alert and ties the trigger manager's state to the
 * alert. The show event is reported and the manager enabled when the alert appears; the click
 * event is reported separately; the manager is disabled when the ViewModel is cleared.
 */
package ru.pelraro.cloud.csat.presentation

import androidx.lifecycle.ViewModel
import ru.pelraro.cloud.csat.CSATTriggerManager
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.report
import javax.inject.Inject

internal class CSATViewModel @Inject constructor(
    private val csatTriggerManager: CSATTriggerManager,
) : ViewModel() {
    fun trackSplashAlertClick() {
        ReportDsl.namedWithParams(
            SPLASHSCREEN_ALERT_EVENT_NAME,
            mapOf(SPLASHSCREEN_ALERT_NAME_PARAMETER_KEY to SPLASHSCREEN_ALERT_NAME_CSAT)
        ).report()
    }

    fun trackSplashAlertShown() {
        ReportDsl.namedWithParams(
            SPLASHSCREEN_ALERT_EVENT_SHOW_NAME,
            mapOf(SPLASHSCREEN_ALERT_NAME_PARAMETER_KEY to SPLASHSCREEN_ALERT_NAME_CSAT)
        ).report()
        // Enabling happens only after the show event is reported, and onCleared reverses it, so
        // these two calls pair up over the ViewModel's lifetime.
        csatTriggerManager.enable()
    }

    override fun onCleared() {
        super.onCleared()
        csatTriggerManager.disable()
    }

    /**
     * Both events carry the same parameter, name=csat, and differ only by event name.
     */
    companion object {
        private const val SPLASHSCREEN_ALERT_EVENT_NAME = "event_splashscreen_alert_click"
        private const val SPLASHSCREEN_ALERT_EVENT_SHOW_NAME = "event_splashscreen_alert_show"
        private const val SPLASHSCREEN_ALERT_NAME_PARAMETER_KEY = "name"
        private const val SPLASHSCREEN_ALERT_NAME_CSAT = "csat"
    }
}
