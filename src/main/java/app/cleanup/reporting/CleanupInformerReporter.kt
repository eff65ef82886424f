/*
 * Sends analytics events for the storage informer banner when it is shown, closed or clicked. Each
 * public function passes an event name and an action id to sendEvent. sendEvent builds one
 * parameter map from the informer state and hands it to reportPacket as a named packet specified
 * for RadarVisitor with type cleanup_informer. No state is kept between calls.
 */
package app.cleanup.reporting

import app.cleanup2.CleanupInformerContent
import ru.pelraro.cloud.reporting.collectors.radars.RadarVisitor
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.reportPacket

/**
 * Репортинг данных ивентов связанных с баннером
 * Информер хранилища с переходом в Cleaner
 */
internal object CleanupInformerReporter {

    /**
     * Only the click event adds cleaner_version, which is "v2" for the new cleanup section and
     * "v1" otherwise.
     */
    fun reportInformerClick(
        state: CleanupInformerContent,
        isNewCleanupSection: Boolean,
    ) = sendEvent(
        name = "event_cleanup_informer_click",
        radarId = "click",
        state = state,
        additionalParams = mapOf(
            "cleaner_version" to if (isNewCleanupSection) "v2" else "v1",
        )
    )

    fun reportInformerClose(
        state: CleanupInformerContent
    ) = sendEvent(
        name = "event_cleanup_informer_close",
        radarId = "close",
        state = state,
    )

    fun reportInformerShow(
        state: CleanupInformerContent
    ) = sendEvent(
        name = "event_cleanup_informer_show",
        radarId = "show",
        state = state,
    )

    private fun sendEvent(
        name: String,
        radarId: String,
        state: CleanupInformerContent,
        additionalParams: Map<String, String> = emptyMap()
    ) {
        // additionalParams are put last, so a matching key would override autoupload_status or
        // available_bytes_to_clean.
        val params = buildMap {
            put("autoupload_status", state.cleanupStatus)
            put("available_bytes_to_clean", state.availableBytesToClean.toString())
            putAll(additionalParams)
        }
        // The same params map goes into both the named packet and the radar specification.
        reportPacket(
            packet = ReportDsl.specify(
                packet = ReportDsl.namedWithParams(
                    name = name,
                    params = params,
                ),
                type = RadarVisitor::class,
                specificator = {
                    setType("cleanup_informer")
                    setIds(radarId)
                    setParams(params)
                }
            )
        )
    }

    /**
     * Reduces the upload flag to the two status strings sent under autoupload_status.
     */
    private val CleanupInformerContent.cleanupStatus
        get() = if (autoUploadInProgress) "in_progress" else "done"
}
