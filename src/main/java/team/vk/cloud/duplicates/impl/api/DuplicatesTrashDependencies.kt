/*
 * Moves nodes to trash, reporting the outcome as a Result, and opens the trash screen.
 */
package team.vk.cloud.duplicates.impl.api

import android.app.Activity

interface DuplicatesTrashDependencies {
    suspend fun moveToTrash(nodeIds: List<String>): Result<Unit>
    fun openTrash(activity: Activity)
}
