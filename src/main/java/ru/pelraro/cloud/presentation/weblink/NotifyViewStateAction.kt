/*
 * Suspend wrapper that forwards directly to notifyViewState on the view model.
 */
package ru.pelraro.cloud.presentation.weblink

internal suspend fun ShareLinkDialogViewModel.notifyViewStateAction() {
    notifyViewState()
}
