/*
 * Pauses the view model, then sets the current link's access type through the interactor.
 */
package ru.pelraro.cloud.presentation.weblink

import ru.pelraro.cloud.interactors.weblink.WebLinkInfoContainer

internal suspend fun ShareLinkDialogViewModel.setAccessInfo(isAllowed: Boolean): Result<WebLinkInfoContainer> {
    pause()
    return webLinkInteractor.setAccessType(requireWebLinkInfo(), isAllowed)
}
