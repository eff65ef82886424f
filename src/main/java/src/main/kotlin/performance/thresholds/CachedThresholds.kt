/*
 * Pairs a raw thresholds string with its parsed form for reuse.
 */
package performance.thresholds

internal data class CachedThresholds(
    val raw: String,
    val dto: PerformanceBucketThresholdsDto
)
