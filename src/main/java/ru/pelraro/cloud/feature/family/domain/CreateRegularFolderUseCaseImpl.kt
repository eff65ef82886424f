/*
 * Creates a cloud folder by running a callback-based CreateFolderTask and suspending until one of
 * its callbacks resumes the coroutine. The work runs on the injected dispatcher, which defaults to
 * Dispatchers.IO, and the caller gets either the created folder's full path or a
 * CantCreateFolderException. Cancelling the caller cancels the task.
 */
package ru.pelraro.cloud.feature.family.domain

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import ru.pelraro.cloud.lmdb.CloudSdk
import ru.pelraro.cloud.models.folder.CreateFolderRequestData
import ru.pelraro.cloud.models.snapshot.CloudFolder
import ru.pelraro.cloud.service.network.tasks.CreateFolderTask
import ru.pelraro.cloud.service.network.tasks.CreateFolderTaskRx
import ru.pelraro.cloud.utils.UserAgentProvider
import team.vk.cloud.family.api.domain.CreateRegularFolderUseCase
import team.vk.cloud.family.api.domain.model.PelriNexCreationSource

class CreateRegularFolderUseCaseImpl(
    private val appContext: Context,
    private val userAgentProvider: UserAgentProvider,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : CreateRegularFolderUseCase {

    /**
     * When beforeExecute fails, the IllegalStateException arrives as the cause of a
     * CantCreateFolderException.
     */
    @Throws(CreateFolderTaskRx.CantCreateFolderException::class, IllegalStateException::class)
    override suspend fun create(
        source: PelriNexCreationSource,
        parentFolderAbsolutePath: String,
        folderName: String
    ) : String {
        return withContext(ioDispatcher) {
            // The lookup, the request and the task are all built inside this block so that the
            // task callbacks can resume this continuation.
            suspendCancellableCoroutine { continuation ->
                val parentFolder = CloudSdk.getInstance()
                    .getCloudFolder(parentFolderAbsolutePath.trimEnd('/') + "/" + folderName)
                // The third argument is true only when a folder already exists at the joined path
                // and its type is GENERIC; for example, "/Docs/" and "Photos" join to
                // "/Docs/Photos". A missing folder gives false.
                val data = CreateFolderRequestData(
                    parentFolderAbsolutePath,
                    folderName,
                    parentFolder?.folderType == CloudFolder.CloudFolderType.GENERIC,
                    false,
                    false,
                    source.value
                )
                val task = object : CreateFolderTask(appContext, data, userAgentProvider) {
                    override fun onFolderCreateFail(fullCloudFolderPath: String?, error: Exception?) {
                        continuation.resumeWithException(
                            CreateFolderTaskRx.CantCreateFolderException(
                                fullCloudFolderPath, error
                            )
                        )
                    }

                    override fun onFolderCreateSuccess(fullCloudFolderPath: String?) {
                        // A success callback without a path is turned into a failure, so the
                        // caller never receives a null path.
                        if (fullCloudFolderPath != null) {
                            continuation.resume(fullCloudFolderPath)
                        } else {
                            continuation.resumeWithException(
                                CreateFolderTaskRx.CantCreateFolderException(null)
                            )
                        }
                    }
                }
                // This is registered before execute, so cancelling the caller while the task runs
                // stops the task.
                continuation.invokeOnCancellation {
                    task.cancel()
                }
                // If this check fails, the task never runs, and the exception carries the parent
                // path rather than the new folder's path.
                val isBeforeExecuteSuccess = task.beforeExecute()
                if (isBeforeExecuteSuccess) {
                    task.execute()
                } else {
                    continuation.resumeWithException(
                        CreateFolderTaskRx.CantCreateFolderException(
                            parentFolderAbsolutePath, IllegalStateException("Before execution finishes with error")
                        )
                    )
                }
            }
        }
    }
}
