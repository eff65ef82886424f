package app.battery

import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.report

/**
 * Reports the battery optimization splash alert; all three events carry the same name param so
 * they can be grouped as one alert.
 */
object BatteryOptimizationEvents {
    @JvmStatic
    fun reportAlertShow() {
        report(
            ReportDsl.namedWithParams("event_splashscreen_alert_show", mapOf("name" to "battery_optimization"))
        )
    }

    @JvmStatic
    fun reportAlertClick() {
        report(
            ReportDsl.namedWithParams("event_splashscreen_alert_click", mapOf("name" to "battery_optimization"))
        )
    }

    @JvmStatic
    fun reportAlertClose() {
        report(
            ReportDsl.namedWithParams("event_splashscreen_alert_close", mapOf("name" to "battery_optimization"))
        )
    }
}
