/*
 * Pauses, rejects the folder invites, then clears the tree id.
 */
package ru.pelraro.cloud.presentation.weblink

internal suspend fun ShareLinkDialogViewModel.rejectInvitesAction() {
    pause()
    val inviteInteractor = inviteInteractor

    val inviteItemList = getFolderInvites()
    inviteInteractor.rejectInvites(inviteItemList).getOrThrow()
    // Reached only if rejection succeeded, because getOrThrow throws on failure.
    updateTreeId(null, null)
}
