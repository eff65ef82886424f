/*
 * Reports splash-screen alert show, click and close events, each with one name parameter marking
 * the battery optimization alert; @JvmStatic lets Java call them as static methods.
 */
package app.battery

import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.report

object BatteryOptimizationEvents {
    @JvmStatic
    fun reportAlertShow() {
        ReportDsl.namedWithParams("event_splashscreen_alert_show", mapOf("name" to "battery_optimization")).report()
    }

    @JvmStatic
    fun reportAlertClick() {
        ReportDsl.namedWithParams("event_splashscreen_alert_click", mapOf("name" to "battery_optimization")).report()
    }

    @JvmStatic
    fun reportAlertClose() {
        ReportDsl.namedWithParams("event_splashscreen_alert_close", mapOf("name" to "battery_optimization")).report()
    }
}
