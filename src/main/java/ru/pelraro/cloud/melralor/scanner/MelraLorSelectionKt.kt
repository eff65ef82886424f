/*
 * Turns per-item byte counts into a storage-size recommendation and persists it in Preferences.
 * selectResult sums the sizes and adds 15% headroom. When the total is at least 8 GiB and the
 * headroom stays under 32 GiB, it asks findSizeTier for the smallest power-of-two GiB tier above
 * the amount beyond 8 GiB. saveResult writes a resultTypes key followed by Gson JSON, and
 * loadResult reverses this with the same map. The enabled flag lives only in memory.
 */
@file:JvmName("MelraLorSelectionKt")

package ru.pelraro.cloud.melralor.scanner

import json.GsonProvider
import ru.pelraro.cloud.utils.Preferences

/**
 * No key is a prefix of another, which the startsWith matching in loadResult relies on.
 */
private val resultTypes = mapOf(
    "selected" to MelraLorSelectionResult.Selected::class.java,
    "need_adjust" to MelraLorSelectionResult.AdjustAutoUploading::class.java,
    "no_need" to MelraLorSelectionResult.NoNeeded::class.java
)

fun gbToBytes(gb: Int): Long = gb * 1024L * 1024L * 1024L

private fun nextTier(i: Int): Int = i * 2
private fun tierBytes(i: Int): Long = gbToBytes(i)

private val maxSize: Long = gbToBytes(32)
private val minSize: Long = gbToBytes(8)

private var enabled = false

fun setEnabled(value: Boolean) {
    enabled = value
}

fun getEnabled() = enabled

fun selectResult(data: Map<String, Long>): MelraLorSelectionResult {
    val bigUserSize = data.map { it.value }
        .fold(0L) { acc, v -> acc + v }

    // Whole GiB, rounded down, so 10.9 GiB gives 10.
    val userSizeInGb = bigUserSize / (1024 * 1024 * 1024)

    when {
        bigUserSize < minSize -> return MelraLorSelectionResult.NoNeeded()
        else -> {
            // Example: a 10 GiB total gives 11.5 GiB necessary. Then 11.5 − 8 = 3.5 GiB, the tiers
            // 1, 2, 4 give 4, and the result is Selected(4, 10).
            val necessary = ((bigUserSize) + (bigUserSize) * 0.15).toLong()
            val isNecessaryLessThanMax = necessary < maxSize
            when {
                isNecessaryLessThanMax -> {
                    val forSize = findSizeTier(necessary - minSize)
                    when (forSize) {
                        null -> return MelraLorSelectionResult.NoNeeded()
                        else -> return MelraLorSelectionResult.Selected(forSize, userSizeInGb)
                    }
                }
                else -> return MelraLorSelectionResult.NoNeeded()
            }
        }
    }
}

/**
 * Walks the tiers 1, 2, 4, 8… GiB and returns, in GiB, the first one strictly greater than
 * forSize. An input of exactly 4 GiB yields 8.
 */
fun findSizeTier(forSize: Long): Long? {
    return generateSequence(1, ::nextTier)
        .map(::tierBytes)
        .firstOrNull { it > forSize }
        ?.let { it / (1024 * 1024 * 1024) }
}

// Stored as the result type key followed by the JSON body
fun saveResult(result: MelraLorSelectionResult) {
    Preferences.getInstance().putString("melralor_result", resultTypeKey(result) + GsonProvider.toJson(result))
}

/**
 * The !! throws if the result's class has no entry in resultTypes.
 */
fun resultTypeKey(result: MelraLorSelectionResult): String = resultTypes.entries
    .firstOrNull { it.value === result::class.java }!!
    .key

fun loadResult(): MelraLorSelectionResult? {
    // A missing key reads as the empty default and gives null. An unrecognised prefix also gives
    // null.
    val text = Preferences.getInstance().getString("melralor_result", "")!!
    if (text.isEmpty()) return null
    val matchingEntry = resultTypes.entries
        .firstOrNull { text.startsWith(it.key) } ?: return null
    val gson = text.substring(matchingEntry.key.length)
    return GsonProvider.fromJson(gson, matchingEntry.value)
}

fun clearResult() {
    Preferences.getInstance().remove("melralor_result")
}
