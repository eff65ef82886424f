/*
 * Suspending handler for a DialogActionRequest, with hooks that decide whether an error is retried
 * and report a failure.
 */
package app.network4

import rename.DialogActionRequest
import upload.state.TaskResult

interface StreamRequestHandler {
    suspend fun handle(request: DialogActionRequest): TaskResult
    fun shouldRetry(error: Throwable): Boolean
    fun fail(error: Throwable)
}
