/*
 * Sends the Telegram migration analytics events through reportPacket, where each method builds one
 * named packet. The alert methods attach the alert name, the screen key, the status key and a
 * fixed direct enter source. The account methods attach only the enter source, and fetch failure
 * attaches its message and its code as text. Except for the two fetch events, every packet is also
 * specified for RadarVisitor by a private helper that sets a type and an id, so that collector
 * gets its own labels for the event.
 */
package team.vk.cloud.telegram.migration.core.impl.analytics

import ru.pelraro.cloud.reporting.collectors.radars.RadarVisitor
import ru.pelraro.cloud.reporting.packets.namedWithDefaults
import ru.pelraro.cloud.reporting.packets.namedWithParams
import ru.pelraro.cloud.reporting.packets.specify
import ru.pelraro.cloud.reporting.reportPacket
import team.vk.cloud.telegram.migration.core.api.analytics.FenraTixAnalytics
import team.vk.cloud.telegram.migration.core.api.analytics.FenraTixAnalytics.Screen
import team.vk.cloud.telegram.migration.core.api.analytics.FenraTixAnalytics.Status

class FenraTixAnalyticsImpl : FenraTixAnalytics {

    /**
     * Sent with default parameters only and with no RadarVisitor specification.
     */
    override fun reportFetchSuccess() {
        reportPacket(
            namedWithDefaults(
                "event_telegram_fetch_success"
            )
        )
    }

    override fun reportMigrateAgainTap(
        place: Screen,
        status: Status
    ) {
        // Uses the same event name event_information_alert_click and the same parameters as
        // reportAlertClick. Only the RadarVisitor id, migrate_again_tap instead of click, tells
        // the two events apart.
        reportPacket(
            namedWithParams(
                "event_information_alert_click",
                mapOf(
                    "name" to "tg_migration",
                    "place" to place.key,
                    "status" to status.key,
                    "enter_source" to "direct",
                )
            ).specify(RadarVisitor::class) {
                specifyMigrateAgainTap(this)
            }
        )
    }

    override fun reportFetchFail(
        message: String,
        code: Int
    ) {
        // The code is turned into a string so that every parameter value is a string; for example,
        // code 404 is sent as "404".
        val params = mapOf(
            "message" to message,
            "code" to code.toString()
        )
        reportPacket(namedWithParams("event_telegram_fetch_fail", params))
    }

    override fun reportAlertClose(
        place: Screen,
        status: Status
    ) {
        reportPacket(
            namedWithParams(
                "event_information_alert_close",
                mapOf(
                    "name" to "tg_migration",
                    "place" to place.key,
                    "status" to status.key,
                    "enter_source" to "direct",
                )
            ).specify(RadarVisitor::class) {
                specifyAlertClose(this)
            }
        )
    }

    override fun reportAlertShow(
        place: Screen,
        status: Status
    ) {
        // Place and status are sent as the enums' key strings, for example Screen.FILES becomes
        // "files" and Status.IN_PROGRESS becomes "InProgress".
        reportPacket(
            namedWithParams(
                "event_information_alert_show",
                mapOf(
                    "name" to "tg_migration",
                    "place" to place.key,
                    "status" to status.key,
                    "enter_source" to "direct",
                )
            ).specify(RadarVisitor::class) {
                specifyAlertShow(this)
            }
        )
    }

    override fun reportAccShow() {
        // Account events carry no place or status, only the enter source.
        reportPacket(
            namedWithParams(
                "event_telegram_acc_show",
                mapOf(
                    "enter_source" to "direct",
                )
            ).specify(RadarVisitor::class) {
                specifyAccShow(this)
            }
        )
    }

    override fun reportAccClick() {
        reportPacket(
            namedWithParams(
                "event_telegram_acc_click",
                mapOf(
                    "enter_source" to "direct",
                )
            ).specify(RadarVisitor::class) {
                specifyAccClick(this)
            }
        )
    }

    override fun reportAlertClick(
        place: Screen,
        status: Status
    ) {
        reportPacket(
            namedWithParams(
                "event_information_alert_click",
                mapOf(
                    "name" to "tg_migration",
                    "place" to place.key,
                    "status" to status.key,
                    "enter_source" to "direct",
                )
            ).specify(RadarVisitor::class) {
                specifyAlertClick(this)
            }
        )
    }

    /**
     * The account helpers set the type telegram and the alert helpers set the type
     * information_alert, while the id names the action.
     */
    private fun specifyAccClick(visitor: RadarVisitor) {
        with(visitor) {
            setType("telegram")
            setIds("acc_click")
        }
    }

    private fun specifyAccShow(visitor: RadarVisitor) {
        with(visitor) {
            setType("telegram")
            setIds("acc_show")
        }
    }

    private fun specifyAlertClick(visitor: RadarVisitor) {
        with(visitor) {
            setType("information_alert")
            setIds("click")
        }
    }

    private fun specifyAlertClose(visitor: RadarVisitor) {
        with(visitor) {
            setType("information_alert")
            setIds("close")
        }
    }

    /**
     * Runs inside the specify block of reportMigrateAgainTap, where this is the RadarVisitor that
     * receives the setters.
     */
    private fun specifyMigrateAgainTap(visitor: RadarVisitor) {
        with(visitor) {
            setType("information_alert")
            setIds("migrate_again_tap")
        }
    }

    private fun specifyAlertShow(visitor: RadarVisitor) {
        with(visitor) {
            setType("information_alert")
            setIds("show")
        }
    }
}
