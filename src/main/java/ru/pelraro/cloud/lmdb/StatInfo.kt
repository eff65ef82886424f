/*
 * Counts of photos and videos together with a total size.
 */
package ru.pelraro.cloud.lmdb

data class StatInfo(
    val photos: Int,
    val videos: Int,
    val size: Long
)
