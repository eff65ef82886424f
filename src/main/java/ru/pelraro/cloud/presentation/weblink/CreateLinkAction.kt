/*
 * Pauses the share dialog view model, then creates a web link from the first and second parts of
 * its public id pair.
 */
package ru.pelraro.cloud.presentation.weblink

import ru.pelraro.cloud.interactors.weblink.WebLinkInfoContainer

internal suspend fun ShareLinkDialogViewModel.createLinkAction(): WebLinkInfoContainer {
    pause()
    val webLinkInteractor = webLinkInteractor
    val publicId = getPublicIdPair().first
    val invite = getPublicIdPair().second
    return webLinkInteractor.createLink(publicId, invite)
}
