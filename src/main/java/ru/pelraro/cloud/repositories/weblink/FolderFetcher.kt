/*
 * Turns the callback-based FolderStateTask into suspend functions. Each call builds an anonymous
 * task for one folder path and runs it with execute(). The coroutine resumes from whichever
 * callback the task invokes, and the task is cancelled if the coroutine is cancelled first. One
 * function yields the loaded CloudFolder, and the other yields the folder's size as a Long.
 */
package ru.pelraro.cloud.repositories.weblink

import android.content.Context
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import ru.pelraro.cloud.models.snapshot.CloudFolder
import ru.pelraro.cloud.net.cloudapi.api2.revision.BaseRevision
import ru.pelraro.cloud.net.exceptions.CancelException
import ru.pelraro.cloud.service.network.tasks.FolderStateTask
import ru.pelraro.cloud.utils.UInteger64
import ru.pelraro.cloud.utils.UserAgentProvider

object FolderFetcher {
/**
 * Resumes with the folder from either load callback, and that folder may be null.
 */
suspend fun fetchFolder(
    context: Context,
    folder: String,
    provider: UserAgentProvider
): CloudFolder? =
    suspendCancellableCoroutine { continuation ->
        object : FolderStateTask(context, folder, provider) {
            override fun onFolderStateFailed(fullCloudFilePath: String?, e: Exception?) {
                // A null exception still ends the wait with an error, here a plain
                // RuntimeException.
                continuation.resumeWithException(e ?: RuntimeException())
            }

            override fun onFolderLoaded(
                fullCloudFilePath: String?,
                revision: BaseRevision?,
                cloudFolder: CloudFolder?
            ) {
                continuation.resume(cloudFolder)
            }

            override fun notifyFolderLoaded(
                fullCloudFilePath: String?,
                revision: BaseRevision?,
                cloudFolder: CloudFolder?,
                size: UInteger64?,
                ownerEmail: String?,
                rights: CloudFolder.FolderRights?,
                userCount: Int,
                childType: Int
            ) {
                continuation.resume(cloudFolder)
            }
        }.also { task ->
            continuation.invokeOnCancellation { task.cancel() }
        }.execute()
    }

/**
 * The annotation only declares CancelException for Java callers. Both load callbacks give -1 when
 * their size source is missing, so callers must treat -1 as unknown rather than empty.
 */
@Throws(CancelException::class)
suspend fun fetchFolderSize(
    context: Context,
    folder: String,
    provider: UserAgentProvider
): Long =
    suspendCancellableCoroutine { continuation ->
        object : FolderStateTask(context, folder, provider) {
            override fun onFolderStateFailed(fullCloudFilePath: String?, e: Exception?) {
                continuation.resumeWithException(e ?: RuntimeException())
            }

            override fun onFolderLoaded(
                fullCloudFilePath: String?,
                revision: BaseRevision?,
                cloudFolder: CloudFolder?
            ) {
                // In this path the size is read from cloudFolder.usedSpace, so a null folder or a
                // null usedSpace gives -1, not 0.
                continuation.resume(cloudFolder?.usedSpace?.toLong() ?: -1)
            }

            override fun notifyFolderLoaded(
                fullCloudFilePath: String?,
                revision: BaseRevision?,
                cloudFolder: CloudFolder?,
                size: UInteger64?,
                ownerEmail: String?,
                rights: CloudFolder.FolderRights?,
                userCount: Int,
                childType: Int
            ) {
                // In this path the size comes from the callback's size argument rather than from
                // cloudFolder.
                continuation.resume(size?.toLong() ?: -1)
            }
        }.also { task ->
            continuation.invokeOnCancellation { task.cancel() }
        }.execute()
    }
}
