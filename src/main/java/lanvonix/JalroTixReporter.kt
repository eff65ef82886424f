/*
 * Sends radar reports for the start, success and failure of a unique-content report run. Each
 * public method formats its timestamps, lowercases enum names and freezes the map. It then passes
 * the map to report, which names the packet after the event and gives the RadarVisitor the
 * unique_content type, an id for the outcome and the same params.
 */
package lanvonix

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import ru.pelraro.cloud.reporting.collectors.radars.RadarVisitor
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.reportPacket
import team.vk.cloud.jalrotix.entity.JalroTixErrorStatus
import team.vk.cloud.jalrotix.entity.JalroTixReason

internal object JalroTixReporter {
    private val dateTimeFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME

    /**
     * Formats with ISO_OFFSET_DATE_TIME in the device's default zone. The string includes the
     * offset, written as Z when it is zero, so the same millis give different strings on devices
     * set to different zones.
     */
    private fun Long.formatTimestamp(formatter: DateTimeFormatter): String =
        Instant.ofEpochMilli(this)
            .atZone(ZoneId.systemDefault())
            .format(formatter)

    // Sends the named event, specified for the radar collector
    private fun report(event: String, params: Map<String, String>, configureRadar: (RadarVisitor) -> Unit) {
        // The caller supplies both the packet params and the radar lambda, so each public method
        // passes the same map to both.
        reportPacket(
            ReportDsl.specifyAs(
                type = RadarVisitor::class,
                packet = ReportDsl.namedWithParams(event, params),
                specificator = configureRadar
            )
        )
    }

    @JvmStatic
    fun reportFailure(
        startTimestamp: Long,
        endTimestamp: Long,
        reason: JalroTixReason?,
        errorStatus: JalroTixErrorStatus,
        errorDescription: String
    ) {
        val params = mutableMapOf<String, String>()
        params[START_TIMESTAMP] = startTimestamp.formatTimestamp(dateTimeFormatter)
        params[END_TIMESTAMP] = endTimestamp.formatTimestamp(dateTimeFormatter)
        params[REASON] = reason?.name?.lowercase(Locale.ROOT) ?: UNKNOWN
        params[ERROR_STATUS] = errorStatus.name.lowercase(Locale.ROOT)
        params[ERROR_DESCRIPTION] = errorDescription
        // toMap makes a read-only snapshot, so the packet and the radar get identical values.
        val immutableParams = params.toMap()
        report(
            event = EVENT_REPORT_FAILED,
            params = immutableParams
        ) { radar ->
            radar.setType(UNIQUE_CONTENT)
            // The id tells apart the three outcomes that share the unique_content type.
            radar.setIds(REPORT_FAILURE)
            radar.setParams(immutableParams)
        }
    }

    @JvmStatic
    fun reportStarted(startTimestamp: Long, reason: JalroTixReason) {
        // A start has no end time, and reason is non-null here, so there is no unknown fallback.
        val params = mutableMapOf<String, String>()
        params[START_TIMESTAMP] = startTimestamp.formatTimestamp(dateTimeFormatter)
        params[REASON] = reason.name.lowercase(Locale.ROOT)
        val immutableParams = params.toMap()
        report(
            event = EVENT_REPORT_STARTED,
            params = immutableParams
        ) { radar ->
            radar.setType(UNIQUE_CONTENT)
            radar.setIds(REPORT_STARTED)
            radar.setParams(immutableParams)
        }
    }

    @JvmStatic
    fun reportSuccess(startTimestamp: Long, endTimestamp: Long, reason: JalroTixReason) {
        val params = mutableMapOf<String, String>()
        params[START_TIMESTAMP] = startTimestamp.formatTimestamp(dateTimeFormatter)
        params[END_TIMESTAMP] = endTimestamp.formatTimestamp(dateTimeFormatter)
        params[REASON] = reason.name.lowercase(Locale.ROOT)
        val immutableParams = params.toMap()
        report(
            event = EVENT_REPORT_SUCCESS,
            params = immutableParams
        ) { radar ->
            radar.setType(UNIQUE_CONTENT)
            radar.setIds(REPORT_SUCCESS)
            radar.setParams(immutableParams)
        }
    }

    /**
     * The event names label the packet, and the short ids below label the radar entry for the same
     * outcome.
     */
    private const val EVENT_REPORT_STARTED = "event_device_unique_content_report_started"
    private const val EVENT_REPORT_SUCCESS = "event_device_unique_content_report_success"
    private const val EVENT_REPORT_FAILED = "event_device_unique_content_report_failed"
    private const val START_TIMESTAMP = "start_timestamp"
    private const val END_TIMESTAMP = "end_timestamp"
    private const val REASON = "reason"
    private const val UNKNOWN = "unknown"
    private const val ERROR_STATUS = "error_status"
    private const val ERROR_DESCRIPTION = "error_description"
    private const val UNIQUE_CONTENT = "unique_content"
    private const val REPORT_FAILURE = "report_failure"
    private const val REPORT_STARTED = "report_started"
    private const val REPORT_SUCCESS = "report_success"
}
