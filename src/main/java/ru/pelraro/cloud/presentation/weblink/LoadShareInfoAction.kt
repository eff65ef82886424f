/*
 * Builds the share info for an object. After pausing, a root folder is fetched again by path, then
 * the web link and the invites are loaded and bundled into one container.
 */
package ru.pelraro.cloud.presentation.weblink

import android.app.Application
import ru.pelraro.cloud.models.weblink.ShareInfoContainer
import ru.pelraro.cloud.models.weblink.ShareObject
import ru.pelraro.cloud.repositories.weblink.FolderFetcher

internal suspend fun ShareLinkDialogViewModel.loadShareInfoAction(shareObject: ShareObject): ShareInfoContainer {
    pause()

    // Only a root folder is fetched again; any other object is used as given.
    val resolvedObject = if (isRootFolder(shareObject.getCloudFileSystemObject())) {
        val folder = FolderFetcher.fetchFolder(
            getApplication<Application>(),
            shareObject.getPath(),
            userAgentProvider
        )
        // Falls back to the known object when no folder was fetched
        ShareObject(folder ?: shareObject.getCloudFileSystemObject())
    } else {
        shareObject
    }

    val webLinkInteractor = webLinkInteractor
    // The pair must be non-null here, or a NullPointerException is thrown.
    val publicId = getPublicIdPair()!!.first
    val invite = getPublicIdPair()!!.second
    // A failed web link lookup is rethrown, which aborts the whole load.
    val webLinkInfoContainer = webLinkInteractor.getWebLink(publicId, invite).getOrThrow()

    val inviteInteractor = inviteInteractor
    // A null result leaves invites null, while a failed result throws.
    val invites = inviteInteractor.getInvites(resolvedObject)?.getOrThrow()
    return ShareInfoContainer(
        webLinkInfoContainer,
        resolvedObject,
        invites
    )
}
