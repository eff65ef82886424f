package app.cleanup.dto

/** Aggregated info about files being cleaned up. */
data class CleanupFilesSummaryDto(val filesCount: Int, val totalSize: Long)
