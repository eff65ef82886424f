/*
 * Renders the two clone error alert dialogs of the weblink album screen from a
 * WeblinkAlbumDialogsState. WeblinkAlbumDialogs derives one visibility flag per dialog and passes
 * each flag, with its own title and text, to CloneErrorDialog. The buttons of either dialog report
 * clicks back as WeblinkAlbumEvent values through onEventSent.
 */
package ru.pelraro.cloud.albums.ui.user.weblink

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import dialogs.CloudAlertDialog
import dialogs.DialogButton
import resources.StringResources

@Suppress("FunctionNaming")
@Composable
fun CloneErrorDialog(
    isDialogShown: State<Boolean>,
    onEventSent: (WeblinkAlbumEvent) -> Unit,
    title: String,
    text: String
) {
    // When the flag is false nothing is composed, so the dialog leaves the screen as soon as the
    // state clears it.
    if (isDialogShown.value) {
        // Close sends ClickCloseDialog through sendUnknownErrorEvent, in both the unknown error
        // dialog and the no internet dialog.
        val closeButton = DialogButton(
            name = stringResource(StringResources.cloneErrorCloseButton),
            callback = { sendUnknownErrorEvent(onEventSent) }
        )

        // Retry sends ClickRetrySaveToCloud through sendNoInternetEvent in both dialogs, and it
        // fills the confirm slot below.
        val retryButton = DialogButton(
            name = stringResource(StringResources.cloneErrorRetryButton),
            callback = { sendNoInternetEvent(onEventSent) }
        )

        CloudAlertDialog(
            title = title,
            text = text,
            confirmButton = retryButton,
            dismissButton = closeButton
        )
    }
}

private fun sendUnknownErrorEvent(onEventSent: (WeblinkAlbumEvent) -> Unit) {
    onEventSent(WeblinkAlbumEvent.ClickCloseDialog)
}

private fun sendNoInternetEvent(onEventSent: (WeblinkAlbumEvent) -> Unit) {
    onEventSent(WeblinkAlbumEvent.ClickRetrySaveToCloud)
}

@Suppress("FunctionNaming")
@Composable
fun WeblinkAlbumDialogs(
    state: State<WeblinkAlbumDialogsState>,
    onEventSent: (WeblinkAlbumEvent) -> Unit
) {
    // With derivedStateOf, readers recompose only when this one flag changes, not on every change
    // to the whole dialogs state, and remember keeps it across recompositions.
    val unknownErrorState = remember {
        derivedStateOf { isUnknownErrorDialogShown(state) }
    }
    val noInternetErrorState = remember {
        derivedStateOf { isNoInternetErrorDialogShown(state) }
    }
    // Both calls always run, and each dialog shows only while its own flag is true, so both appear
    // together if both flags are set.
    CloneErrorDialog(
        unknownErrorState,
        onEventSent,
        stringResource(StringResources.cloneUnknownErrorTitle),
        stringResource(StringResources.cloneUnknownErrorText)
    )
    CloneErrorDialog(
        noInternetErrorState,
        onEventSent,
        stringResource(StringResources.cloneNoInternetErrorTitle),
        stringResource(StringResources.cloneNoInternetErrorText)
    )
}

private fun isUnknownErrorDialogShown(state: State<WeblinkAlbumDialogsState>): Boolean {
    return state.value.isCloneUnknownErrorDialogShown
}

private fun isNoInternetErrorDialogShown(state: State<WeblinkAlbumDialogsState>): Boolean {
    return state.value.isCloneNoInternetErrorDialogShown
}
