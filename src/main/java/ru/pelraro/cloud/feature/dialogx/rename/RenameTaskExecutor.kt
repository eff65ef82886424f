/*
 * Runs one RenameMoveTask on the injected IO dispatcher and reports its outcome as a Result
 * holding the renamed path. The task must pass beforeExecute before execute is called. Afterwards
 * isSucceeded, renamedPath and errors are read from the same task instance.
 */
package ru.pelraro.cloud.feature.dialogx.rename

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.net.cloudapi.api2.renamemove.openapi.RenameMoveApi
import ru.pelraro.cloud.service.network.NetworkTaskDispatcher
import ru.pelraro.cloud.service.network.tasks.RenameMoveTask
import ru.pelraro.cloud.utils.UserAgentProvider
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class RenameTaskExecutor(
    private val context: Context,
    private val userAgentProvider: UserAgentProvider,
    private val taskDispatcher: NetworkTaskDispatcher,
    private val renameMoveApi: RenameMoveApi,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val autoUploadSettingsRepository: AutoUploadSettingsRepository,
    private val ioDispatcher: CoroutineDispatcher,
) {
    /**
     * A new task is created on every call, so no task state carries over between renames.
     */
    suspend fun rename(type: Int, oldPath: String, newPath: String): Result<String> = withContext(ioDispatcher) {
        val task = RenameMoveTask(
            context,
            type,
            oldPath,
            newPath,
            false,
            false,
            taskDispatcher,
            userAgentProvider,
            renameMoveApi,
            remoteParamsProvider,
            autoUploadSettingsRepository,
        )
        // If the pre-check fails, execute never runs and the caller gets an IllegalStateException.
        // RenameErrorMapper sends that to its retryable fallback entry for either type.
        if (!task.beforeExecute()) {
            return@withContext Result.failure(IllegalStateException("rename: beforeExecute failed"))
        }
        task.execute()
        if (task.isSucceeded) {
            Result.success(task.renamedPath)
        } else {
            // Only the last recorded error is reported. If the task failed without recording any
            // error, a generic IllegalStateException is used instead.
            Result.failure(task.errors.lastOrNull() ?: IllegalStateException("rename failed"))
        }
    }
}
