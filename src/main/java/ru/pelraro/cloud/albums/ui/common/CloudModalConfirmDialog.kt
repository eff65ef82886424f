package ru.pelraro.cloud.albums.ui.common

import androidx.compose.runtime.Composable
import dialogs.CloudAlertDialog
import dialogs.DialogButton

/**
 * Confirmation dialog of the album screens: a title, a message and two buttons. Dismissing the
 * dialog runs the dismiss button's callback.
 */
@Composable
fun CloudModalConfirmDialog(
    title: String,
    text: String,
    dismissButton: DialogButton,
    confirmButton: DialogButton,
) {
    CloudAlertDialog(
        title = title,
        text = text,
        confirmButton = confirmButton,
        dismissButton = dismissButton,
    )
}
