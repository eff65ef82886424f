/*
 * Sends analytics events for the upload panel and the quota pause alert. Each method builds a
 * parameter map, wraps it in a named report through ReportDsl, adds the radar-specific type, ids
 * and the same parameters through specifyAs, and sends it with reportPacket. No state is kept, so
 * the calls can happen in any order.
 */
package team.vk.cloud.upload.ui.analytics

import ru.pelraro.cloud.reporting.collectors.radars.RadarVisitor
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.packets.specifyAs
import ru.pelraro.cloud.reporting.reportPacket

internal object UploadInfoBlockAnalytics {
    internal enum class Status {
        PROGRESS,
        SYNC,
        ERROR
    }

    @JvmStatic
    fun trackPanelShow(status: Status) {
        val params = buildMap {
            // The enum name is lowercased, so SYNC is reported as "sync".
            put("status_progress_bar", status.name.lowercase())
            put("source", "gallery")
        }
        ReportDsl.namedWithParams(
            name = "event_main_function_upload_panel_show",
            params = params,
        ).specifyAs(RadarVisitor::class) {
            setType("main_function")
            setIds("upload_panel_show")
            setParams(params)
        }.reportPacket()
    }

    @JvmStatic
    fun trackAlertClick() {
        // Click and show send the same alert name and differ only in event name and ids.
        val params = mapOf("name" to "mnz_autoupload_pause_quota")
        ReportDsl.namedWithParams(
            name = "event_information_alert_click",
            params = params,
        ).specifyAs(RadarVisitor::class) {
            setType("information_alert")
            setIds("click")
            setParams(params)
        }.reportPacket()
    }

    @JvmStatic
    fun trackAlertShow() {
        val params = mapOf("name" to "mnz_autoupload_pause_quota")
        ReportDsl.namedWithParams(
            name = "event_information_alert_show",
            params = params,
        ).specifyAs(RadarVisitor::class) {
            setType("information_alert")
            setIds("show")
            setParams(params)
        }.reportPacket()
    }
}
