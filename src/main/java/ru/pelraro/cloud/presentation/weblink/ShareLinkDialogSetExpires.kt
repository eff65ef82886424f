/*
 * Pauses the view model, then sets the current link's expiry, possibly null, through the
 * interactor.
 */
package ru.pelraro.cloud.presentation.weblink

import ru.pelraro.cloud.interactors.weblink.WebLinkInfoContainer

internal suspend fun ShareLinkDialogViewModel.setExpiresInfo(expires: Long?): Result<WebLinkInfoContainer> {
    pause()
    return webLinkInteractor.setExpires(requireWebLinkInfo(), expires)
}
