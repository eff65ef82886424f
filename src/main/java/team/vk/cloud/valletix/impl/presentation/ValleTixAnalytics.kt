/*
 * Sends picker analytics events through the reporting library: the screen being shown, a preview
 * failure, and completion together with a file count.
 */
package team.vk.cloud.valletix.impl.presentation

import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.report

class ValleTixAnalytics {
    fun trackPickerDone(selectedFilesCount: Int) {
        report(
            ReportDsl.namedWithParams(
                KEY_PICKER_DONE,
                mapOf("picker_files_count" to selectedFilesCount.toString())
            )
        )
    }

    fun trackPreviewError() {
        report(
            ReportDsl.namedWithParams(
                KEY_PICKER_PREVIEW_ERROR,
                buildMap {
                    // Both error parameters are fixed, so the actual cause of the failure is not
                    // sent.
                    put("picker_preview_error_text", "image view loading error")
                    put("picker_preview_error_code", "loading_error")
                }
            )
        )
    }

    fun trackPickerShown() {
        report(ReportDsl.named(KEY_PICKER_SHOW))
    }

    /**
     * These event names are used as report keys, and each public method sends exactly one of them.
     */
    companion object {
        private const val KEY_PICKER_SHOW = "event_main_function_picker_show"
        private const val KEY_PICKER_PREVIEW_ERROR = "event_main_function_picker_preview_error"
        private const val KEY_PICKER_DONE = "event_main_function_picker_done"
    }
}
