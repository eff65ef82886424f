/*
 * Collects two flows while this composable is in the composition and turns chosen items into
 * snackbars. Deleted files show a count message with a trash icon and an undo button, and pressing
 * the button opens the recycle bin through the navigator. Files added to a user album show a count
 * message with a check icon. Every other effect or event kind is ignored.
 */
package ru.pelraro.cloud.albums.ui.local

import albumresources.AlbumResources
import albumresources.StringResources
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import ru.pelraro.cloud.albums.api.AlbumsNavigator
import ru.pelraro.cloud.albums.ui.common.SnackbarIcon
import ru.pelraro.cloud.albums.ui.common.SnackbarMessage
import ru.pelraro.cloud.albums.ui.common.showEncodedSnackbar
import ru.pelraro.cloud.albums.ui.user.adding.AddToUserAlbumEvent
import ru.pelraro.cloud.mediafile.ui.FileGridEffect

@Composable
internal fun LocalAlbumEffects(
    fileGridEffects: Flow<FileGridEffect>,
    addToUserAlbumEvents: Flow<AddToUserAlbumEvent> = emptyFlow(),
    snackbarHostState: SnackbarHostState,
    navigator: AlbumsNavigator? = null,
) {
    val context = LocalContext.current
    // Keyed on Unit, this starts once on entering composition and is cancelled on leaving it. The
    // next effect is not handled until the shown snackbar returns its result.
    LaunchedEffect(Unit) {
        fileGridEffects.collect { effect ->
            when (effect) {
                is FileGridEffect.FilesDeleted -> {
                    val msg = SnackbarMessage(
                        text = context.resources.getQuantityString(
                            AlbumResources.filesRemoved, effect.count, effect.count
                        ),
                        icon = SnackbarIcon.TRASH,
                        buttonText = context.getString(StringResources.undo),
                        isBottomButton = true,
                    )
                    when (snackbarHostState.showEncodedSnackbar(msg)) {
                        // With no navigator passed in, pressing undo does nothing.
                        SnackbarResult.ActionPerformed -> navigator?.openRecycleBin(context)
                        SnackbarResult.Dismissed -> {}
                    }
                }

                else -> {}
            }
        }
    }
    // A second effect lets both flows be collected at the same time. The default empty flow
    // completes at once.
    LaunchedEffect(Unit) {
        addToUserAlbumEvents.collect { event ->
            when (event) {
                is AddToUserAlbumEvent.SelectedFilesEvent -> {
                    snackbarHostState.showEncodedSnackbar(
                        SnackbarMessage(
                            text = context.resources.getQuantityString(
                                AlbumResources.filesAdded, event.filesCount, event.filesCount
                            ),
                            icon = SnackbarIcon.CHECK,
                        )
                    )
                }

                else -> {}
            }
        }
    }
}
