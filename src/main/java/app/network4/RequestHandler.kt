/*
 * Suspending handler that runs a ClearCacheRequest and returns a TaskResult.
 */
package app.network4

import rename.ClearCacheRequest
import upload.state.TaskResult

interface RequestHandler {
    suspend fun handle(request: ClearCacheRequest): TaskResult
}
