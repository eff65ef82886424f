/*
 * Turns three streams of one-shot events from the trip album screen into UI side effects:
 * snackbars, finishing the activity, and opening the recycle bin. Each stream is collected in its
 * own LaunchedEffect keyed on Unit, so collection starts once when this composable enters
 * composition and stops when it leaves; passing new Flow instances on recomposition does not
 * restart collection. Snackbar button presses are sent back to the screen as TripAlbumAction
 * values through onEffectClick.
 */
package ru.pelraro.cloud.albums.ui.trips.album

import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.flow.Flow
import res.AlbumResources
import res.StringResources
import ru.pelraro.cloud.albums.api.AlbumsNavigator
import ru.pelraro.cloud.albums.ui.common.SnackbarIcon
import ru.pelraro.cloud.albums.ui.common.SnackbarMessage
import ru.pelraro.cloud.albums.ui.common.finishActivity
import ru.pelraro.cloud.albums.ui.common.finishActivityWithOk
import ru.pelraro.cloud.albums.ui.common.showEncodedSnackbar
import ru.pelraro.cloud.albums.ui.user.adding.AddToUserAlbumEvent
import ru.pelraro.cloud.mediafile.ui.FileGridEffect

@Composable
fun TripAlbumEffects(
    effects: Flow<TripAlbumEffect>,
    fileGridEffects: Flow<FileGridEffect>,
    addToUserAlbumEffects: Flow<AddToUserAlbumEvent>,
    snackbarHostState: SnackbarHostState,
    navigator: AlbumsNavigator? = null,
    onEffectClick: (TripAlbumAction) -> Unit = {},
) {
    // The context is read once during composition and then used inside the coroutines below for
    // resources and activity calls.
    val context = LocalContext.current
    // collect handles one effect at a time, so a later deletion effect is processed only after the
    // previous snackbar call has returned.
    LaunchedEffect(Unit) {
        fileGridEffects.collect { effect ->
            when (effect) {
                is FileGridEffect.FilesDeleted -> {
                    // The count is passed twice: once to choose the plural form and once as the
                    // format argument, so a count of 3 picks the plural form and fills in 3.
                    val message = context.resources.getQuantityString(
                        AlbumResources.filesDeleted,
                        effect.count,
                        effect.count
                    )
                    val result = snackbarHostState.showEncodedSnackbar(
                        SnackbarMessage(
                            text = message,
                            icon = SnackbarIcon.TRASH,
                            buttonText = context.getString(StringResources.openTrash),
                            centerButtonVertically = true,
                        )
                    )
                    // Only a button press leads to the trash; a dismissal does nothing.
                    when (result) {
                        SnackbarResult.ActionPerformed -> onEffectClick(TripAlbumAction.OpenTrash)
                        SnackbarResult.Dismissed -> {}
                    }
                }
                else -> {}
            }
        }
    }
    LaunchedEffect(Unit) {
        addToUserAlbumEffects.collect { addToUserAlbumEvent ->
            when (addToUserAlbumEvent) {
                is AddToUserAlbumEvent.SelectedFilesEvent -> {
                    // The result is not checked because this message has no button.
                    snackbarHostState.showEncodedSnackbar(
                        SnackbarMessage(
                            text = context.resources.getQuantityString(
                                AlbumResources.filesAdded,
                                addToUserAlbumEvent.filesCount,
                                addToUserAlbumEvent.filesCount
                            ),
                            icon = SnackbarIcon.CHECK,
                        )
                    )
                }
                else -> {}
            }
        }
    }
    // navigator defaults to null, and in that case an OpenTrash effect does nothing.
    LaunchedEffect(Unit) {
        effects.collect { effect ->
            when (effect) {
                is TripAlbumEffect.TripDeleted -> context.finishActivityWithOk()
                is TripAlbumEffect.CloseScreen -> finishActivity(context)
                is TripAlbumEffect.OpenTrash -> navigator?.openRecycleBin(context)
                is TripAlbumEffect.DeleteAlbumError -> {
                    val result = snackbarHostState.showEncodedSnackbar(
                        SnackbarMessage(
                            text = context.getString(StringResources.deleteAlbumError),
                            icon = SnackbarIcon.ERROR_NEW,
                            buttonText = context.getString(StringResources.retry),
                        )
                    )
                    // A retry is requested only when the button is pressed, and it goes back to
                    // the screen as RetryDeleteAlbum.
                    if (result == SnackbarResult.ActionPerformed) {
                        onEffectClick(TripAlbumAction.RetryDeleteAlbum)
                    }
                }
            }
        }
    }
}
