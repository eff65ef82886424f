/*
 * Narrows a set of node ids, optionally refreshing the snapshot first, and returns the result
 * wrapped in Result.
 */
package team.vk.cloud.duplicates.impl.api

interface DuplicatesSnapshotFilter {
    suspend fun filterSnapshot(
        nodeIds: Set<String>,
        updateSnapshotIfItNotContainAllFiles: Boolean,
    ): Result<Set<String>>
}
