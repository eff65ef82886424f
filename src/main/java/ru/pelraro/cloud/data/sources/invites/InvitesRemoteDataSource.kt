/*
 * Bridges callback-based shared-folder tasks into suspend functions. Each public method builds a
 * private task subclass that holds the coroutine's continuation, ties the coroutine's cancellation
 * to that task, and then starts it. The subclasses override the base tasks' onSuccess and onError
 * hooks. They resume the continuation with a mapped result or the reported error, so each call
 * suspends until its task reports back. Server invite items become FolderInvite models, with write
 * access taken from the item's access type or from the caller's flag.
 */
package ru.pelraro.cloud.data.sources.invites

import android.app.Application
import invites.SendInviteResult
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import ru.pelraro.cloud.models.invites.FolderInvite
import ru.pelraro.cloud.models.invites.InviteAccessType
import ru.pelraro.cloud.net.cloudapi.api2.revision.MPR_NONE
import ru.pelraro.cloud.net.cloudapi.api2.revision.TreeID
import ru.pelraro.cloud.net.cloudapi.api2.sharedfolders.BaseInviteRequest
import ru.pelraro.cloud.net.cloudapi.api2.sharedfolders.InviteRequest
import ru.pelraro.cloud.service.sharedfolders.GetInvitesBaseTask
import ru.pelraro.cloud.service.sharedfolders.RejectInviteBaseTask
import ru.pelraro.cloud.service.sharedfolders.SendInviteBaseTask

internal class InvitesRemoteDataSource(private val application: Application) {

    companion object;

    suspend fun rejectInvite(
        token: String,
        isIncoming: Boolean,
        fullCloudFolderName: String,
        userName: String,
    ) = suspendCancellableCoroutine<Unit> { continuation ->
        RejectInviteTask(
            token,
            isIncoming,
            fullCloudFolderName,
            userName,
            continuation,
            application
        ).also {
            // Registered before execute so that cancelling the coroutine while the task is running
            // also cancels the task.
            continuation.invokeOnCancellation { _ -> it.cancel() }
            it.execute()
        }
    }

    /**
     * Suspends until the task for the given tree reports, then returns the mapped invite list or
     * throws the task's error.
     */
    suspend fun getInvites(treeID: TreeID) =
        suspendCancellableCoroutine<List<FolderInvite>> { continuation ->
            GetInvitesTask(treeID, continuation, application).also {
                continuation.invokeOnCancellation { _ -> it.cancel() }
                it.execute()
            }
        }

    /**
     * Returns a SendInviteResult holding the folder's tree ID and a new invite. The invite is
     * built from the caller's own arguments plus the token the server returns.
     */
    suspend fun sendInvite(
        fullCloudFolderName: String,
        email: String,
        userName: String,
        isWritable: Boolean
    ) = suspendCancellableCoroutine<SendInviteResult?> { continuation ->
        val rights =
            if (isWritable) InviteRequest.AccessRights.READ_WRITE else InviteRequest.AccessRights.READ_ONLY
        // The rights value goes into the request, while isWritable is kept separately to set the
        // access type of the returned invite; both come from the same flag, so they agree.
        SendInviteTask(
            fullCloudFolderName,
            email,
            userName,
            rights,
            isWritable,
            continuation,
            application,
            MPR_NONE()
        ).also {
            continuation.invokeOnCancellation { _ -> it.cancel() }
            it.execute()
        }

    }


    private class GetInvitesTask(
        id: TreeID,
        private val continuation: CancellableContinuation<List<FolderInvite>>,
        application: Application
    ) : GetInvitesBaseTask(application, id) {
        override fun onSuccess(invites: List<BaseInviteRequest.InviteItem>) {
            invites.map {
                // Only an access type of exactly 2 counts as writable; any other value, such as 1,
                // gives InviteAccessType.fromBoolean(false).
                val isWritable = (it.accessType == 2L)
                FolderInvite(
                    it.token,
                    it.email,
                    it.name,
                    it.sharedFolderName,
                    InviteAccessType.fromBoolean(isWritable)
                )
            }.also { continuation.resume(it) }
        }

        override fun onError(e: Throwable) {
            continuation.resumeWithException(e)
        }

    }

    /**
     * Keeps the folder name, user name and write flag so onSuccess can rebuild the invite locally,
     * and passes null as the last base-task argument.
     */
    private class SendInviteTask(
        private val fullCloudFolderName: String,
        email: String,
        private val userName: String,
        rights: InviteRequest.AccessRights,
        private val isWritable: Boolean,
        private val continuation: CancellableContinuation<SendInviteResult?>,
        application: Application,
        none: MPR_NONE
    ) : SendInviteBaseTask(
        application,
        none,
        fullCloudFolderName,
        email,
        userName,
        rights,
        null,
    ) {
        /**
         * The email and token come from the callback, while the user name and folder name are the
         * ones given at construction.
         */
        override fun onSuccess(email: String, token: String, folderTreeId: TreeID) {
            FolderInvite(
                token,
                email,
                userName,
                fullCloudFolderName,
                InviteAccessType.fromBoolean(isWritable)
            ).also { continuation.resume(SendInviteResult(folderTreeId, it)) }
        }

        /**
         * The email is ignored; only the error reaches the suspended caller.
         */
        override fun onError(email: String, t: Throwable) {
            continuation.resumeWithException(t)
        }

    }

    /**
     * Forwards all arguments to the base task unchanged and resumes with Unit, so rejectInvite
     * returns nothing on success and throws on failure.
     */
    private class RejectInviteTask(
        token: String,
        isIncoming: Boolean,
        fullCloudFolderName: String,
        userName: String,
        private val continuation: CancellableContinuation<Unit>,
        application: Application
    ) : RejectInviteBaseTask(
        application,
        token,
        isIncoming,
        fullCloudFolderName,
        userName,
    ) {
        override fun onSuccess() {
            continuation.resume(Unit)
        }

        override fun onError(t: Throwable) {
            continuation.resumeWithException(t)
        }
    }
}
