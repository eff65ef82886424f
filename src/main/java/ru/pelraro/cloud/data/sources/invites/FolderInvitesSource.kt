/*
 * Turns callback-style shared-folder tasks into suspend functions for listing invites, running the
 * reject-invite task, and creating an invite. Each function suspends in
 * suspendCancellableCoroutine and builds a task subclass that holds the continuation. It then
 * registers a handler that cancels the task when the coroutine is cancelled, and only then
 * executes the task. The success callback resumes with a mapped value and the failure callback
 * resumes with the exception, so the caller either gets a result or sees the exception thrown.
 */
package ru.pelraro.cloud.data.sources.invites

import android.content.Context
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import ru.pelraro.cloud.models.invites.FolderInvite
import ru.pelraro.cloud.models.invites.InviteAccessType
import ru.pelraro.cloud.net.cloudapi.api2.revision.MPR_NONE
import ru.pelraro.cloud.net.cloudapi.api2.revision.TreeID
import ru.pelraro.cloud.net.cloudapi.api2.sharedfolders.BaseInviteRequest
import ru.pelraro.cloud.net.cloudapi.api2.sharedfolders.InviteRequest
import ru.pelraro.cloud.service.sharedfolders.FetchInvitesTask
import ru.pelraro.cloud.service.sharedfolders.RejectInviteTask
import ru.pelraro.cloud.service.sharedfolders.SendInviteTask
import ru.pelraro.cloud.utils.UserAgentProvider
import sharing.invite.SendInviteResponse
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class FolderInvitesSource(
    private val application: Context,
    private val userAgentProvider: UserAgentProvider
) {
    suspend fun listInvites(
        treeID: TreeID
    ): List<FolderInvite> = suspendCancellableCoroutine {
        val appTask = ListInvitesTask(
            treeId = treeID,
            requestAccessTokenTaskContinuation = it,
            context = application,
            userAgentProvider = userAgentProvider
        )
        // The cancel handler is registered before execute, so cancelling the coroutine at any
        // point after this line reaches the running task.
        it.invokeOnCancellation(ListInvitesCancelHandler(appTask))
        appTask.execute()
    }

    /**
     * Runs a RejectInviteTask with the given token, direction flag, folder and user name. It
     * returns Unit when the task publishes success and throws the task's error otherwise.
     */
    suspend fun sendInvite(
        token: String,
        isIncoming: Boolean,
        fullCloudFolderName: String,
        userName: String
    ):Unit = suspendCancellableCoroutine {
        val appTask = InviteRejectTask(
            token = token,
            isIncoming = isIncoming,
            fullCloudFolderName = fullCloudFolderName,
            userName = userName,
            requestAccessTokenTaskContinuation = it,
            context = application,
            userAgentProvider = userAgentProvider
        )
        it.invokeOnCancellation(SendInviteCancelHandler(appTask))
        appTask.execute()
    }

    suspend fun createInvite(
        fullCloudFolderName: String,
        email: String,
        userName: String,
        isWritable: Boolean
    ):SendInviteResponse = suspendCancellableCoroutine {
        // isWritable selects READ_WRITE or READ_ONLY for the request. The same flag is also handed
        // to the task, where it sets the access type of the invite returned.
        val rights = if (isWritable) {
            InviteRequest.AccessRights.READ_WRITE
        } else {
            InviteRequest.AccessRights.READ_ONLY
        }
        val revision = MPR_NONE()
        val appTask = CreateInviteTask(
            fullCloudFolderName = fullCloudFolderName,
            email = email,
            userName = userName,
            rights = rights,
            isWritable = isWritable,
            resumeContinuation = it,
            context = application,
            revision = revision,
            userAgentProvider = userAgentProvider
        )
        it.invokeOnCancellation(CreateInviteCancelHandler(appTask))
        appTask.execute()
    }

    /**
     * Maps the fetched invite entries for one tree to FolderInvite values and resumes the
     * listInvites continuation with them, or with the failure.
     */
    class ListInvitesTask(
        treeId: TreeID,
        private val requestAccessTokenTaskContinuation: CancellableContinuation<List<FolderInvite>>,
        context: Context,
        userAgentProvider: UserAgentProvider
    ) : FetchInvitesTask(
        context,
        treeId,
        userAgentProvider
    ) {
        override fun onFailure(e: Throwable) {
            requestAccessTokenTaskContinuation.resumeWithException(e)
        }

        override fun onInvitesReceived(invites: List<BaseInviteRequest.InviteEntry>) {
            requestAccessTokenTaskContinuation.resume(
                invites.map { invite ->
                    FolderInvite(
                        invite.token,
                        invite.ownerEmail,
                        invite.ownerName,
                        invite.inviteFolderName,
                        InviteAccessType.fromWritable(invite.accessRights == 2L)
                    )
                }
            )
        }
    }

    class ListInvitesCancelHandler(
        private val appTask: ListInvitesTask
    ) : (Throwable?) -> Unit {
        /**
         * The task is cancelled whatever cause the coroutine reports, including null.
         */
        override fun invoke(t: Throwable?) {
            appTask.cancel()
        }
    }

    /**
     * Sends the outcome of RejectInviteTask into sendInvite's Unit continuation:
     * publishRejectSuccess resumes normally and publishRejectError resumes with the throwable.
     */
    class InviteRejectTask(
        token: String,
        isIncoming: Boolean,
        fullCloudFolderName: String,
        userName: String,
        private val requestAccessTokenTaskContinuation: CancellableContinuation<Unit>,
        context: Context,
        userAgentProvider: UserAgentProvider
    ): RejectInviteTask(
        context,
        token,
        isIncoming,
        fullCloudFolderName,
        userName,
        userAgentProvider
    ) {
        override fun publishRejectError(t: Throwable) {
            requestAccessTokenTaskContinuation.resumeWithException(t)
        }

        override fun publishRejectSuccess() {
            requestAccessTokenTaskContinuation.resume(Unit)
        }

    }

    class SendInviteCancelHandler(
        private val appTask: InviteRejectTask
    ) : (Throwable?) -> Unit {
        override fun invoke(t: Throwable?) {
            appTask.cancel()
        }
    }

    /**
     * Folder name, user name and the writable flag are kept as properties because postInviteSent
     * rebuilds the invite from them. Email is only passed through to SendInviteTask.
     */
    class CreateInviteTask(
        private val fullCloudFolderName: String,
        email: String,
        private val userName: String,
        rights: InviteRequest.AccessRights,
        private val isWritable: Boolean,
        private val resumeContinuation: CancellableContinuation<SendInviteResponse>,
        context: Context,
        revision: MPR_NONE,
        userAgentProvider: UserAgentProvider
    ): SendInviteTask(
        context,
        revision,
        fullCloudFolderName,
        email,
        userName,
        rights,
        null,
        userAgentProvider
    ) {
        override fun postInviteFailed(email: String, t: Throwable) {
            resumeContinuation.resumeWithException(t)
        }

        /**
         * The token, email and tree ID come from the callback. The folder name, user name and
         * access type come from the arguments given to createInvite.
         */
        override fun postInviteSent(email: String, token: String, folderTreeId: TreeID) {
            val invite = FolderInvite(
                token,
                email,
                userName,
                fullCloudFolderName,
                InviteAccessType.fromWritable(isWritable)
            )
            resumeContinuation.resume(
                value = SendInviteResponse(
                    folderInvite = invite,
                    treeID = folderTreeId
                )
            )
        }

    }

    class CreateInviteCancelHandler (
        private val appTask: CreateInviteTask
    ) : (Throwable?) -> Unit {
        override fun invoke(t: Throwable?) {
            appTask.cancel()
        }
    }

    companion object
}
