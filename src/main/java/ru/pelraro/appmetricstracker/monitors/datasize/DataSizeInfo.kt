package ru.pelraro.appmetricstracker.monitors.datasize

/** Sizes of the app's storage in bytes: data without caches, caches, and both together. */
data class DataSizeInfo(
    val dataBytes: Long,
    val cacheBytes: Long,
    val totalBytes: Long,
)
