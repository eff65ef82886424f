package dialogs

import androidx.compose.runtime.Composable

/**
 * A dialog with a title, a message and one neutral button; it closes only through that button's
 * callback (see [CloudAlertDialog] with no dismiss button).
 */
@Composable
fun MessageDialog(
    title: String,
    message: String,
    neutralButton: DialogButton,
) {
    CloudAlertDialog(title = title, text = message, confirmButton = neutralButton)
}
