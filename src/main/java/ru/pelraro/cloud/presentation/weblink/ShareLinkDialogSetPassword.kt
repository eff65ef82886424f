/*
 * Passes password and hint straight to the interactor, without pausing first.
 */
package ru.pelraro.cloud.presentation.weblink

internal suspend fun ShareLinkDialogViewModel.setPasswordInfo(password: String, passwordHint: String): Result<Unit> {
    return webLinkInteractor.setPassword(password, passwordHint)
}
