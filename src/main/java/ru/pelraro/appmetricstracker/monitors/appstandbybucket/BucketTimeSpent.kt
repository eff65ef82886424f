/*
 * Serializable per-bucket time totals, in milliseconds, for each foreground/doze combination.
 */
package ru.pelraro.appmetricstracker.monitors.appstandbybucket

import kotlinx.serialization.Serializable

@Serializable
data class BucketTimeSpent(
    val fgDozeMs: Long,
    val fgNotDozeMs: Long,
    val bgDozeMs: Long,
    val bgNotDozeMs: Long,
)
