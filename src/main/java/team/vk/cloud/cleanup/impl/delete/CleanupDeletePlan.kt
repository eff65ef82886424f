package team.vk.cloud.cleanup.impl.delete

/** Агрегированное состояние пачек одного удаления. */
data class CleanupDeletePlan(
    val batches: List<List<CleanupDeleteFile>>,
    val movedCount: Int,
    val freedBytes: Long,
) {

    companion object {
        /**
         * chunked requires batchSize > 0 and throws otherwise, so callers pass a coerced size.
         * Example: 5 files with batchSize 2 give batches of 2, 2 and 1.
         */
        fun fromFiles(
            files: List<CleanupDeleteFile>,
            batchSize: Int,
        ): CleanupDeletePlan =
            CleanupDeletePlan(
                batches = files.chunked(batchSize),
                movedCount = 0,
                freedBytes = 0L,
            )

        /** Восстанавливает план из неподтверждённой пачки. */
        fun fromPending(pending: CleanupPendingBatch): CleanupDeletePlan =
            CleanupDeletePlan(
                batches = listOf(pending.files),
                movedCount = pending.movedCount,
                freedBytes = pending.freedBytes,
            )
    }

    /**
     * Returns null once every batch has been consumed, which marks the plan as finished.
     */
    fun firstBatch(): List<CleanupDeleteFile>? = batches.firstOrNull()

    /** Обработанные файлы плюс файлы всех оставшихся батчей. */
    fun getTotalCount(): Int =
        movedCount + batches.sumOf { it.size }

    /** Выкидывает первый батч, добавляя его размер в movedCount и его байты во freedBytes. */
    fun advance(): CleanupDeletePlan =
        copy(
            batches = batches.drop(1),
            movedCount = movedCount + (firstBatch()?.size ?: 0),
            freedBytes = freedBytes + (firstBatch()?.sumOf { it.sizeBytes } ?: 0L),
        )

    /**
     * Убирает [files] из первого (текущего) батча: остаток батча засчитывается
     * как обработанный, а [files], если список непуст, становятся новым первым батчем.
     */
    fun withoutFiles(files: List<CleanupDeleteFile>): CleanupDeletePlan {
        // An empty plan is returned unchanged, so counters never grow without a batch.
        val firstBatch = firstBatch() ?: return this
        // Matching is by identity, not by equality, so copies with other fields still match.
        val excludedIdentities = files.mapTo(HashSet()) { it.identity }
        val remainder = firstBatch.filterNot { it.identity in excludedIdentities }
        val rest = batches.drop(1)
        // An empty list does not add an empty batch, which would otherwise stop firstBatch from
        // ever returning null.
        val newBatches = if (files.isEmpty()) rest else listOf(files) + rest
        // Example: a batch of 4 with 1 excluded file adds 3 to movedCount, and that file becomes
        // the next batch.
        return copy(
            batches = newBatches,
            movedCount = movedCount + remainder.size,
            freedBytes = freedBytes + remainder.sumOf { it.sizeBytes },
        )
    }
}
