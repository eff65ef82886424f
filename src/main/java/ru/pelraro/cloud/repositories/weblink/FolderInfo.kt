/*
 * Wraps a callback-driven DownloadProgressState task for one folder path in a suspend function
 * that waits for its result. Each function builds an anonymous subclass whose callbacks feed one
 * continuation: either onSuccess overload resumes it with a value, and onError resumes it with an
 * exception. The coroutine's cancellation is tied to the task before the task is executed.
 * getFolderSizeV2 reduces the result to the folder's n as a Long, while getFolder returns the
 * folder object itself.
 */
package ru.pelraro.cloud.repositories.weblink

import android.content.Context
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import ru.pelraro.cloud.models.snapshot.CloudFolder
import ru.pelraro.cloud.net.cloudapi.api2.revision.BaseRevision
import ru.pelraro.cloud.service.network.tasks.DownloadProgressState
import ru.pelraro.cloud.utils.UInteger64

suspend fun getFolderSizeV2(context: Context, folder: String) =
    suspendCancellableCoroutine<Long> { c ->
        val task = object : DownloadProgressState(context, folder) {
            override fun onSuccess(
                path: String?,
                revision: BaseRevision?,
                folderInfo: CloudFolder?,
                number: UInteger64?,
                text: String?,
                rights: CloudFolder.FolderRights?,
                firstInt: Int,
                secondInt: Int
            ) {
                // Both overloads resume the same way, so the result is -1 whenever the folder or
                // its n is null.
                c.resume(folderInfo?.n?.longValue() ?: -1L)
            }

            override fun onSuccess(path: String?, revision: BaseRevision?, folderInfo: CloudFolder?) {
                c.resume(folderInfo?.n?.longValue() ?: -1L)
            }

            override fun onError(path: String?, e: Exception?) {
                // A null exception is replaced with a bare RuntimeException, so the caller still
                // sees a failure rather than a hang.
                c.resumeWithException(e ?: RuntimeException())
            }
        }
        // This is registered before execute, so cancelling the coroutine while the task runs also
        // cancels the task.
        c.invokeOnCancellation { task.cancel() }
        task.execute()
    }

suspend fun getFolder(context: Context, folder: String) =
    suspendCancellableCoroutine<CloudFolder?> { c ->
        val task = object : DownloadProgressState(context, folder) {
            override fun onSuccess(
                path: String?,
                revision: BaseRevision?,
                folderInfo: CloudFolder?,
                number: UInteger64?,
                text: String?,
                rights: CloudFolder.FolderRights?,
                firstInt: Int,
                secondInt: Int
            ) {
                // The folder is passed through as delivered and may be null.
                c.resume(folderInfo)
            }

            override fun onSuccess(path: String?, revision: BaseRevision?, folderInfo: CloudFolder?) {
                c.resume(folderInfo)
            }

            override fun onError(path: String?, e: Exception?) {
                c.resumeWithException(e ?: RuntimeException())
            }
        }
        c.invokeOnCancellation { task.cancel() }
        task.execute()
    }
