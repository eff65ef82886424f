package performance.thresholds

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

private val json = Json { configure() }
@Volatile
private var cached: CachedThresholds? = null

private fun JsonBuilder.configure() {
    // Extra keys are skipped rather than failing the whole parse.
    ignoreUnknownKeys = true
}

// Reuses the last result while the raw config is unchanged; unparsable input yields empty thresholds.
public fun parseThresholds(raw: String): PerformanceBucketThresholdsDto {
    // Reading the volatile field once keeps the raw check and returned dto from the same entry.
    val current = cached
    if (current != null && current.raw == raw) return current.dto
    val parsed = runCatching {
        json.decodeFromString<PerformanceBucketThresholdsDto>(raw)
    }.getOrElse { PerformanceBucketThresholdsDto() }
    cached = CachedThresholds(raw, parsed)
    return parsed
}
