/*
 * Wraps folder-invite operations from InviteRepository in a form that callers can consume. Access
 * changes and rejections return a locally updated copy of the invite inside a Result, turning any
 * thrown error into a failure. Batch rejection runs the single rejection step in order. Sending
 * invites does not wrap errors: it throws.
 */
package ru.pelraro.cloud.interactors.invites

import ru.pelraro.cloud.models.invites.FolderInvite
import ru.pelraro.cloud.models.invites.InviteAccessType
import ru.pelraro.cloud.models.snapshot.CloudFolder
import ru.pelraro.cloud.models.weblink.ShareObject
import ru.pelraro.cloud.repositories.invites.InviteRepository
import sharing.invite.SendInviteRequest
import sharing.invite.SendInviteResponse

class InviteInteractor(
    private val inviteRepository: InviteRepository
) {

    suspend fun changeAccess(
        folderInvite: FolderInvite,
        isWritable: Boolean,
    ): Result<FolderInvite> = try {
        // The repository's own result is ignored; the updated invite is built locally.
        inviteRepository.changeAccess(
            fullCloudFolderName = folderInvite.path,
            email = folderInvite.email,
            userName = folderInvite.name,
            isWritable = isWritable,
        )
        // The new access type comes from the requested flag, so the returned invite reflects what
        // was asked for.
        Result.success(folderInvite.copy(accessType = InviteAccessType.fromWritable(isWritable)))
    } catch (e: Throwable) {
        Result.failure(e)
    }

    suspend fun getInvites(shareObject: ShareObject): Result<ArrayList<FolderInvite>>? {
        // Null means the object is not a folder and invites do not apply. This is distinct from a
        // failed Result.
        if (!shareObject.isFolder()) return null
        // The cast assumes every folder object is a CloudFolder; any other type would throw
        // ClassCastException here.
        val folder = shareObject.getCloudFileSystemObject() as CloudFolder
        return inviteRepository.getInvites(folder)
    }

    suspend fun rejectInvite(folderInvite: FolderInvite): Result<FolderInvite> =
        try {
            inviteRepository.rejectInvite(
                token = folderInvite.token,
                fullCloudFolderName = folderInvite.path,
                userName = folderInvite.name,
            )
            // A rejected invite is reported as having no access.
            Result.success(folderInvite.copy(accessType = InviteAccessType.NO_ACCESS))
        } catch (e: Throwable) {
            Result.failure(e)
        }

    suspend fun rejectInvites(
        folderInvites: List<FolderInvite>?,
    ): Result<List<FolderInvite>> =
        try {
            val rejectedInvites = mutableListOf<FolderInvite>()
            // A null list yields success with an empty list. Rejections run one after another. If
            // one fails, the error propagates and the whole call fails, but the rejections already
            // made are not undone.
            folderInvites?.forEach { folderInvite ->
                rejectedInvites += rejectInvite(folderInvite).getOrThrow()
            }
            Result.success(rejectedInvites)
        } catch (e: Throwable) {
            Result.failure(e)
        }

    /**
     * Requests are sent in order. The first failed send throws out of this function, and the
     * remaining requests are not sent.
     */
    suspend fun sendInvites(invites: List<SendInviteRequest>): List<SendInviteResponse> =
        invites.map { request ->
            inviteRepository.sendInvite(
                fullCloudFolderName = request.path,
                email = request.email,
                userName = request.name,
                isWritable = request.isWritable,
            ).getOrThrow()
        }
}
