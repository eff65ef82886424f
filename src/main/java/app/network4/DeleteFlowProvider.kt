/*
 * Maps a DeleteRequest to a Flow of TaskState values for callers to collect.
 */
package app.network4

import kotlinx.coroutines.flow.Flow
import team.vk.cloud.dialogx.api.request.DeleteRequest
import upload.state.TaskState

interface DeleteFlowProvider {
    fun observeDelete(request: DeleteRequest): Flow<TaskState>
}
