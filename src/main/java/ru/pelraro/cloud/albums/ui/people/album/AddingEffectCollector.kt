/*
 * Turns add-to-album events into user feedback. Each event collected from the flow passes through
 * emit to emitAddingEffect. Only a selected-files event shows a check-marked snackbar with a
 * pluralized count; every other event type is dropped.
 */
package ru.pelraro.cloud.albums.ui.people.album

import resources.AlbumResources
import android.content.Context
import androidx.compose.material.SnackbarHostState
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.albums.ui.common.SnackbarIcon
import ru.pelraro.cloud.albums.ui.common.SnackbarMessage
import ru.pelraro.cloud.albums.ui.common.showEncodedSnackbar
import ru.pelraro.cloud.albums.ui.user.adding.AddToUserAlbumEvent

internal class AddingEffectCollector(
    private val context: Context,
    private val snackbarHostState: SnackbarHostState,
) : FlowCollector<AddToUserAlbumEvent> {

    override suspend fun emit(value: AddToUserAlbumEvent) {
        emitAddingEffect(value)
    }

    private suspend fun emitAddingEffect(event: AddToUserAlbumEvent) {
        // filesCount is passed twice: the first picks the plural form and the second fills the
        // placeholder, so a count of 3 selects the form for 3 and the text shows 3.
        when (event) {
            is AddToUserAlbumEvent.SelectedFilesEvent -> snackbarHostState.showEncodedSnackbar(
                SnackbarMessage(
                    context.resources.getQuantityString(
                        AlbumResources.filesAddedToAlbum,
                        event.filesCount,
                        event.filesCount
                    ),
                    icon = SnackbarIcon.CHECK
                )
            )

            else -> {}
        }
    }
}
