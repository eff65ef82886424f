/*
 * Hands a password token directly to the web link interactor to delete that password, without
 * pausing.
 */
package ru.pelraro.cloud.presentation.weblink

internal suspend fun ShareLinkDialogViewModel.deletePasswordAction(passwordToken: String): Result<Unit> {
    val webLinkInteractor = webLinkInteractor
    return webLinkInteractor.deletePassword(passwordToken)
}
