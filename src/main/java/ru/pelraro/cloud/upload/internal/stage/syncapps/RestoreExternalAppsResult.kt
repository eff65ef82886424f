/*
 * Counts, total size and duration produced by one external-apps file restore.
 */
package ru.pelraro.cloud.upload.internal.stage.syncapps

data class RestoreExternalAppsResult(
    val restoredFilesCount: Int,
    val restoredDoneItemsCount: Int,
    val restoredFilesSize: Long,
    val durationMs: Long,
)
