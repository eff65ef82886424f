/*
 * Packs the overquota block's analytics into a read-only event-parameter map with four fixed keys.
 */
package overquota.promo

import ru.pelraro.cloud.overquota.pipeline.model.OverquotaPipelineData

/**
 * Сборка eventParams для аналитики overquota-блока.
 */
object OverquotaAnalytics {

    /**
     * Only is_fasttrack is computed, by asking data whether it falls within
     * fasttrackMaxPipelineDays; the other three arguments pass through unchanged.
     */
    fun buildEventParams(
        data: OverquotaPipelineData,
        blockDate: String,
        place: String,
        overquotaSize: Long,
        fasttrackMaxPipelineDays: Int,
    ): Map<String, Any> = mapOf(
        "block_date" to blockDate,
        "place" to place,
        "overquota_size" to overquotaSize,
        "is_fasttrack" to data.isWithinMaxPipelineDays(fasttrackMaxPipelineDays)
    )
}
