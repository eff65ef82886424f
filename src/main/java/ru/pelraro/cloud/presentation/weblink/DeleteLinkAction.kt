/*
 * Pauses, reports the deletion to analytics, then deletes the link for the current public id pair.
 */
package ru.pelraro.cloud.presentation.weblink

internal suspend fun ShareLinkDialogViewModel.deleteLinkAction(): Result<Unit> {
    pause()
    val analytics = linkAnalyticsTracker
    // If the container has no public link id, "none" is reported instead.
    analytics.reportDeleteLink(getWebLinkInfoContainer().getPublicLinkId() ?: "none")
    val webLinkInteractor = webLinkInteractor
    val publicId = getPublicIdPair().first
    val invite = getPublicIdPair().second
    return webLinkInteractor.deleteLink(publicId, invite)
}
