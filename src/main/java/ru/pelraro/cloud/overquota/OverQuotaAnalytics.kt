/*
 * Builds analytics parameters from overquota pipeline data. It maps the pipeline state to a
 * bottom-sheet type and converts the clear date from milliseconds to seconds. It also flags
 * whether the pipeline is within the given fasttrack day limit.
 */
package ru.pelraro.cloud.overquota

import ru.pelraro.cloud.overquota.pipeline.model.OverquotaPipelineData
import ru.pelraro.cloud.overquota.pipeline.model.OverquotaPipelineState
import java.util.concurrent.TimeUnit

object OverQuotaAnalytics {
    /**
     * Формирует map параметров по состоянию пайплайна; для прочих состояний возвращает null
     */
    fun toAnalyticsParams(
        data: OverquotaPipelineData,
        fasttrackMaxPipelineDays: Int
    ): Map<String, String>? {
        // The three blocked-family states share one sheet type; any state other than these four
        // leaves the function early with null.
        val dialogType = when (data.state) {
            OverquotaPipelineState.STARTED -> OverquotaSynolioBottomSheetType.CLOUD_SHARED_STARTED
            OverquotaPipelineState.BLOCKED,
            OverquotaPipelineState.FULL_BLOCKED,
            OverquotaPipelineState.UNBLOCKED -> OverquotaSynolioBottomSheetType.CLOUD_SHARED_BLOCKED
            else -> return null
        }

        // toSeconds truncates, so a clearDate of 90_500 ms is sent as "90". Booleans are sent as
        // "true" or "false".
        return mapOf(
            "overquota_sheet_dialog_type" to dialogType.synolioParam,
            "clear_date_sec" to
                    TimeUnit.MILLISECONDS.toSeconds(data.clearDate).toString(),
            "is_fasttrack" to
                    data.isWithinMaxPipelineDays(fasttrackMaxPipelineDays).toString()
        )
    }
}
