package ru.pelraro.cloud.overquota.pipeline.model

import java.util.concurrent.TimeUnit

/**
 * [state] - Аквтивный статус конвейера
 * [startPipelineDate] - дата начала работы конвейера (не обязательна)
 * [blockDate] - дата блокировки облака (не обяхательна)
 * [clearDate] - дата полного удаления, если превышен лимит (не обязательна)
 */
data class OverquotaPipelineData (
    val state: OverquotaPipelineState,
    val startPipelineDate: Long,
    val blockDate: Long,
    val clearDate: Long,
    val requireLocalOverquotaDeltaCheck: Boolean
) {
    /**
     * Check if time to clear data is within expected time
     * @param maxPipelineDays - max days that the pipeline can take to perform
     * clearing
     */
    fun isWithinMaxPipelineDays(maxPipelineDays: Int): Boolean = when {
        // Zero means the start date was never set, so no duration can be judged.
        startPipelineDate <= 0L -> false
        // A clear date at or before the start is treated as out of range rather than as a negative
        // duration.
        clearDate <= startPipelineDate -> false
        // The bound is strict: with maxPipelineDays = 30, a gap of exactly 30 days (2,592,000,000
        // ms) gives false.
        clearDate - startPipelineDate < TimeUnit.DAYS.toMillis(maxPipelineDays.toLong()) -> true
        else -> false
    }
}
