/*
 * Suspending handler that takes a RenameRequest and returns a TaskResult.
 */
package app.network4

import rename.RenameRequest
import upload.state.TaskResult

interface UploadRequestHandler {
    suspend fun handle(request: RenameRequest): TaskResult
}
