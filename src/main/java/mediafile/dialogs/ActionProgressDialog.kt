/*
 * Renders the dialog for each deletion status. Loader shows a cancelable message, Progress shows a
 * bar with percent, item count and current file size, and Error shows an alert. Every button,
 * whether cancel, stop or hide, sends the same CancelDeletion event to the handler, which defaults
 * to a function that drops events.
 */
package mediafile.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import dialogs.CloudAlertDialog
import dialogs.CloudProgressDialog
import dialogs.DialogButton
import dialogs.MessageDialog
import resources.IconRes
import ru.pelraro.cloud.mediafile.ui.DeleteDialogState
import ru.pelraro.cloud.mediafile.ui.GalleryEvent
import team.vk.cloud.core.utils.ByteSizeFormatter

@Composable
fun showActionProgress(state: DeleteDialogState.DeleteStatus, handler: (GalleryEvent) -> Unit = ::ignoreEvent) {
    when (state) {
        is DeleteDialogState.DeleteStatus.Loader -> {
            MessageDialog(
                title = stringResource(IconRes.actionLoaderTitle),
                message = "",
                neutralButton = DialogButton(name = stringResource(IconRes.actionCancel)) { onCancelClicked(handler) },
            )
        }

        is DeleteDialogState.DeleteStatus.Progress -> {
            val context = LocalContext.current
            // A ratio of processed to total; for example, 3 of 12 gives 0.25, which is used as the
            // bar value.
            val percent = state.processed.toFloat() / state.total
            // toInt truncates, so 0.999 shows as "99 %", not "100 %".
            val percentStr = "${(percent * 100).toInt()} %"
            // Processed and total are spread as the two format arguments of the count string, for
            // example "3" and "12".
            val title = stringResource(IconRes.actionProgressCount, *arrayOf(state.processed, state.total))
            // Keyed on the current file size, so the formatted text is rebuilt only when the size
            // changes, not on every progress recomposition.
            val info = remember(state.currentFileSize) {
                ByteSizeFormatter.formatBytes(context.resources, state.currentFileSize, 2).withDelimiter()
            }

            CloudProgressDialog(
                title = stringResource(IconRes.actionProgressTitle),
                progress = percent,
                fileName = state.currentFileName,
                fileSize = info,
                progressLeadingText = percentStr,
                progressTrailingText = title,
                dismissButton = DialogButton(name = stringResource(IconRes.actionCancel)) { onStopClicked(handler) }
            )
        }

        is DeleteDialogState.DeleteStatus.Error -> {
            // Confirming the error also sends CancelDeletion, so hiding it ends the flow the same
            // way cancelling does.
            CloudAlertDialog(
                title = stringResource(IconRes.actionErrorTitle),
                text = stringResource(IconRes.actionErrorText),
                confirmButton = DialogButton(name = stringResource(IconRes.actionErrorButton)) { onHideClicked(handler) },
            )
        }
    }
}

private fun ignoreEvent(event: GalleryEvent) {
}

private fun onCancelClicked(handler: (GalleryEvent) -> Unit) {
    handler(GalleryEvent.CancelDeletion)
}

private fun onStopClicked(handler: (GalleryEvent) -> Unit) {
    handler(GalleryEvent.CancelDeletion)
}

private fun onHideClicked(handler: (GalleryEvent) -> Unit) {
    handler(GalleryEvent.CancelDeletion)
}
