package app.paging

/**
 * [PageTracker] that grows page size by configured stages.
 *
 * The tracker iterates over [stages] and selects the active multiplier based on
 * navigation depth (`count`). The result is capped by [maxSize].
 *
 * @property initialPageSize Base page size multiplied by the active stage multiplier.
 * @property maxSize Upper limit for produced page size.
 * @property stages List of page-size growth stages.
 */
class StagedPageSize private constructor(
    private val initialPageSize: Int,
    private val maxSize: Int,
    private val stages: List<Stage>
) : PageTracker(initialPageSize) {

    /** Computes next page size using the currently active [Stage]. */
    override fun pageSize(): Int {
        var stage = 0
        // Reads the first stage unconditionally; the list is never empty when built through
        // Builder, which always inserts the initial stage.
        var size = stages[stage].length
        // Stage lengths accumulate: with the default 5,5,5,5 stages, count 0..5 stays in stage 0,
        // 6..10 picks stage 1, and anything past 15 stays on the last stage.
        while (size < count && stage < stages.size - 1) {
            stage += 1
            size += stages[stage].length
        }
        // Example: initialPageSize 20 in the 1.5x stage gives 30, then maxSize caps it; the float
        // product is truncated by toInt.
        return (initialPageSize * stages[stage].multiplier).toInt().coerceAtMost(maxSize)
    }

    /**
     * Stage descriptor.
     *
     * @property length Number of advances covered by the stage.
     * @property multiplier Multiplier applied to [initialPageSize] for this stage.
     */
    data class Stage(val length: Int, val multiplier: Float)

    /** Builder for custom staged page-size strategy. */
    class Builder {
        /**
         * This mutable list is passed to the tracker as is, so later addStage calls on the builder
         * also change the built tracker's stages.
         */
        private val stages = mutableListOf<Stage>()

        /** Adds one stage with [size] advances and corresponding multiplier. */
        fun addStage(size: Int, multiplier: Float): Builder {
            stages.add(Stage(size, multiplier))
            return this
        }

        /** Builds [StagedPageSize] with initial stage and custom stage list. */
        fun build(initialPageSize: Int, maxSize: Int, initialStageSize: Int): StagedPageSize {
            // The 1x stage is inserted at index 0, ahead of all added stages; calling build twice
            // on one builder inserts it again and shares the same list.
            stages.add(0, Stage(initialStageSize, 1f))
            return StagedPageSize(initialPageSize, maxSize, stages)
        }
    }

    /** Factory for the predefined staged configuration. */
    companion object {

        /** Creates [StagedPageSize] with `1.5x -> 2x -> 3x` growth stages after the initial `1x` stage. */
        @JvmStatic
        fun create(initialPageSize: Int, maxPageSize: Int): StagedPageSize = Builder()
            .addStage(5, 1.5f)
            .addStage(5, 2f)
            .addStage(5, 3f)
            .build(initialPageSize, maxPageSize, 5)
    }
}
