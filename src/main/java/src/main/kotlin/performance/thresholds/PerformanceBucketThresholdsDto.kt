/*
 * Maps event names to comma-separated threshold strings, empty when the key is absent.
 */
package performance.thresholds

import kotlinx.serialization.Serializable

@Serializable
public data class PerformanceBucketThresholdsDto(
    public val thresholds: Map<String, String> = emptyMap()
)
