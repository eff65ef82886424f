/*
 * Turns raw config into per-event threshold lists and labels durations against them.
 */
package performance.thresholds

public fun getEventThresholds(raw: String, eventName: String): List<Long> =
    parseThresholds(raw).thresholds[eventName]?.splitThresholds().orEmpty()

public fun bucketLabel(ms: Long, thresholds: List<Long>): String {
    if (thresholds.isEmpty()) return ""
    // List order is used as given: with [100, 250], 120 gives "250" and 300 gives ">250".
    return thresholds.firstOrNull { ms <= it }?.toString() ?: ">${thresholds.last()}"
}

public fun String.splitThresholds(): List<Long> =
    splitToSequence(',')
        .mapNotNull { it.trim().toLongOrNull() }
        .toList()
