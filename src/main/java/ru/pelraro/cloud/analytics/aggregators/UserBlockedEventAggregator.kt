/*
 * Sends a fixed-name report packet with default parameters when the listener's onEnter and onExit
 * callbacks fire. Neither callback carries any data, so each packet contains only its event name.
 */
package ru.pelraro.cloud.analytics.aggregators

import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.reportPacket
import ru.pelraro.id.core.config.analytics.AnalyticsListenerHolder

class UserBlockedEventAggregator : AnalyticsListenerHolder.AnalyticsListener {

    override fun onEnter() {
        reportPacket(ReportDsl.namedWithDefaults("event_login_registration_write_help"))
    }

    override fun onExit() {
        reportPacket(ReportDsl.namedWithDefaults("event_login_registration_show_blocked_user_by_mail"))
    }

    companion object
}
