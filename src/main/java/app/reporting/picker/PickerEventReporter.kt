/*
 * Sends analytics packets for the file picker through reportPacket. The four preview failures
 * share one event name and differ only in an error code and text. The done event carries the
 * picked file count, and the show event uses default parameters. Each function builds its packet
 * at call time and returns what reportPacket returns.
 */
package app.reporting.picker

import ru.pelraro.cloud.reporting.packets.namedWithDefaults
import ru.pelraro.cloud.reporting.packets.namedWithParams
import ru.pelraro.cloud.reporting.reportPacket

object PickerEventReporter {
    fun reportLoadingError(e: Exception) = reportPacket(namedWithParams(
        name = "event_main_function_picker_preview_error",
        params = buildMap {
            // The exception is embedded through its toString, so its class name and message end up
            // in the report text.
            put("picker_preview_error_text", "image view loading error $e")
            put("picker_preview_error_code", "loading_error")
        }))

    fun reportTransformationError(e: Exception) = reportPacket(namedWithParams(
        name = "event_main_function_picker_preview_error",
        params = buildMap {
            put("picker_preview_error_text", "document transformation is failed $e")
            put("picker_preview_error_code", "transformation")
        }))

    /**
     * The two attach codes tell apart which image callback, onError or onSuccess, found the view
     * detached.
     */
    fun reportViewNotAttachedOnError() = reportPacket(namedWithParams(
        name = "event_main_function_picker_preview_error",
        params = buildMap {
            put("picker_preview_error_text", "image view is not attached in onError")
            put("picker_preview_error_code", "view_attach_in_error")
        }))

    fun reportViewNotAttachedOnSuccess() = reportPacket(namedWithParams(
        name = "event_main_function_picker_preview_error",
        params = buildMap {
            put("picker_preview_error_text", "image view is not attached in onSuccess")
            put("picker_preview_error_code", "view_attach_in_success")
        }))

    fun reportFilesPicked(filesCount: Int) = reportPacket(namedWithParams(
        name = "event_main_function_picker_done",
        params = mapOf("picker_files_count" to filesCount.toString())
    ))

    fun reportPickerShown() = reportPacket(namedWithDefaults(
        name = "event_main_function_picker_show"
    ))
}
