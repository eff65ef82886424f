/*
 * Handles a cache-clearing request by calling the cloud service helper and mapping the outcome to
 * a task result.
 */
package app.clearcache

import app.network4.RequestHandler
import ru.pelraro.cloud.service.CloudServiceHelper
import rename.ClearCacheRequest
import upload.state.TaskResult

class ClearCacheUseCase : RequestHandler {
    override suspend fun handle(params: ClearCacheRequest): TaskResult {
        return try {
            CloudServiceHelper.clearCache()
            TaskResult.Success
        } catch (e: Throwable) {
            TaskResult.Failed(e)
        }
    }
}
