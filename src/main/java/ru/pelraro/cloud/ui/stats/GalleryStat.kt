package ru.pelraro.cloud.ui.stats

/**
 * Per-year photo and video counts, plus their sums over the listed years.
 */
data class GalleryStat(
    val years: List<StatModel>,
    val totalPhoto: Long,
    val totalVideo: Long
)
