/*
 * Turns file-grid effects into snackbars for the face album screen. Each effect from emit reaches
 * emitMediaFileUpdate, where an update effect shows a check-marked message. A trash effect shows a
 * counted message with a button, and a press on that button is reported back through onAction.
 * Other effect types are ignored, and onAction is this collector's only path back to the screen.
 */
package ru.pelraro.cloud.albums.ui.people.album

import resources.AlbumResources
import resources.StringResources
import android.content.Context
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.albums.ui.common.SnackbarIcon
import ru.pelraro.cloud.albums.ui.common.SnackbarMessage
import ru.pelraro.cloud.albums.ui.common.showEncodedSnackbar
import ru.pelraro.cloud.mediafile.ui.FileGridEffect

internal class GridEffectCollector(
    private val context: Context,
    private val snackbarHostState: SnackbarHostState,
    private val onAction: (FaceAlbumAction) -> Unit,
) : FlowCollector<FileGridEffect> {

    override suspend fun emit(value: FileGridEffect) {
        emitMediaFileUpdate(value)
    }

    private suspend fun emitMediaFileUpdate(event: FileGridEffect) {
        when (event) {
            is FileGridEffect.MediaFileUpdateSingle -> snackbarHostState.showEncodedSnackbar(
                SnackbarMessage(
                    text = if (event.count == 1) {
                        context.getString(StringResources.fileUpdated)
                    } else {
                        context.getString(StringResources.filesUpdated)
                    },
                    icon = SnackbarIcon.CHECK
                )
            )

            is FileGridEffect.MediaFileUpdateCount -> {
                // The snackbar button hands the context back to the screen as an action
                if (
                    snackbarHostState.showEncodedSnackbar(
                        SnackbarMessage(
                            text = context.resources.getQuantityString(
                                AlbumResources.trashedFilesCount,
                                event.count,
                                event.count
                            ),
                            icon = SnackbarIcon.TRASH,
                            buttonText = context.getString(StringResources.trashSnackbarAction),
                            isBottomButton = true
                        )
                    ) == SnackbarResult.ActionPerformed
                ) {
                    // Reached only when showEncodedSnackbar returns ActionPerformed, meaning the
                    // button was pressed. Any other result, such as a dismissal, does nothing.
                    // event.count picks the plural form and also fills the number in the
                    // trashed-files text.
                    onAction(FaceAlbumAction.ContextAction(context))
                }
            }

            else -> {}
        }
    }

}
