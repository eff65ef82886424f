/*
 * Reports analytics for the enter-as-email modal: each call builds an event named from the action
 * and tagged with the source, adds radar-specific type and id data, then sends it.
 */
package ru.pelraro.cloud.ui.dialogs.relogindialog

import ru.pelraro.cloud.reporting.collectors.radars.RadarVisitor
import ru.pelraro.cloud.reporting.packets.namedWithParams
import ru.pelraro.cloud.reporting.packets.specify
import ru.pelraro.cloud.reporting.report

class EmailModalAnalytics {
    fun trackEvent(eventName: String, source: String) {
        // For example, eventName "close" yields the event name "event_modal_enter_as_email_close".
        namedWithParams("event_${notificationType}_$eventName", mapOf("source" to source))
            .specify(RadarVisitor::class) {
                setType(notificationType)
                setIds(eventName)
            }
            .report()
    }

    companion object {
        private const val notificationType = "modal_enter_as_email"
    }

}
