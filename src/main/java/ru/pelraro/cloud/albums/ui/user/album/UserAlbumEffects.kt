/*
 * Turns three one-shot event flows from the user album screen into side effects: snackbars, or
 * closing the activity. Each flow is collected in its own LaunchedEffect, so the three collectors
 * run side by side. They share one SnackbarHostState and the Context taken at composition. Only
 * the trash snackbar sends anything back, through onAction, when its button is pressed.
 */
package ru.pelraro.cloud.albums.ui.user.album

import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.flow.Flow
import resources.PluralResources
import resources.StringResources
import ru.pelraro.cloud.albums.ui.common.SnackbarIcon
import ru.pelraro.cloud.albums.ui.common.SnackbarMessage
import ru.pelraro.cloud.albums.ui.common.finishActivity
import ru.pelraro.cloud.albums.ui.common.finishActivityWithOk
import ru.pelraro.cloud.albums.ui.common.showEncodedSnackbar
import ru.pelraro.cloud.albums.ui.user.adding.AddToUserAlbumEvent
import ru.pelraro.cloud.mediafile.ui.FileGridEffect

@Composable
fun UserAlbumEffects(
    effects: Flow<UserAlbumEvent>,
    fileGridEffects: Flow<FileGridEffect>,
    addToUserAlbumEffects: Flow<AddToUserAlbumEvent>,
    snackbarHostState: SnackbarHostState,
    onAction: (AlbumAction) -> Unit = {}
) {
    // Read once during composition and captured by all three coroutines, both to resolve strings
    // and to finish the activity.
    val context = LocalContext.current
    // Keyed on Unit, so collection starts on first composition and is not restarted on
    // recomposition; if a different flow is passed in later, this collector keeps reading the
    // first one.
    LaunchedEffect(Unit) {
        // Only Added and Trashed produce a snackbar; the else branch ignores every other grid
        // effect.
        fileGridEffects.collect { effect ->
            when (effect) {
                is FileGridEffect.Added -> showEncodedSnackbar(
                    snackbarHostState,
                    SnackbarMessage(
                        text = context.getString(
                            if (effect.count == 1) StringResources.fileAddedMessage else StringResources.filesAddedMessage
                        ),
                        icon = SnackbarIcon.CHECK
                    )
                )
                is FileGridEffect.Trashed -> {
                    // The count is passed twice: first to pick the plural form, then as the format
                    // argument. For a count of 5, the "many" form is chosen with 5 filled in.
                    val textSnackbar = context.resources.getQuantityString(
                        PluralResources.filesTrashedMessage,
                        effect.count,
                        effect.count
                    )
                    // The returned SnackbarResult decides whether the trash button's action is
                    // forwarded.
                    val result = showEncodedSnackbar(
                        snackbarHostState,
                        SnackbarMessage(
                            text = textSnackbar,
                            icon = SnackbarIcon.TRASH,
                            buttonText = context.getString(StringResources.trashActionLabel),
                            centerButtonVertically = true
                        )
                    )
                    when (result) {
                        SnackbarResult.Dismissed -> {}
                        // A press of the snackbar button wraps the current context in
                        // AlbumAction.ContextHolder; with the default empty onAction the press
                        // does nothing.
                        SnackbarResult.ActionPerformed -> onAction(AlbumAction.ContextHolder(context))
                    }
                }
                else -> {}
            }
        }
    }
    // A separate collector, so add-to-album events are handled independently of grid effects.
    LaunchedEffect(Unit) {
        addToUserAlbumEffects.collect { action ->
            when (action) {
                is AddToUserAlbumEvent.SelectedFilesEvent -> {
                    // filesCount both selects the plural form and fills the number into the text.
                    showEncodedSnackbar(
                        snackbarHostState,
                        SnackbarMessage(
                            text = context.resources.getQuantityString(
                                PluralResources.selectedFilesAddedMessage,
                                action.filesCount,
                                action.filesCount
                            ),
                            icon = SnackbarIcon.CHECK
                        )
                    )
                }
                else -> {}
            }
        }
    }
    LaunchedEffect(Unit) {
        effects.collect { effect ->
            when (effect) {
                is UserAlbumEvent.CloseScreen -> {
                    // CloseScreen finishes through finishActivity, while DeleteSucceed below uses
                    // finishActivityWithOk instead.
                    finishActivity(context)
                }
                is UserAlbumEvent.DeleteSucceed -> {
                    context.finishActivityWithOk()
                }
                is UserAlbumEvent.SharingFailed -> showEncodedSnackbar(
                    snackbarHostState,
                    SnackbarMessage(
                        text = context.getString(StringResources.sharingFailedMessage),
                        icon = SnackbarIcon.ERROR
                    )
                )
                is UserAlbumEvent.UnsharingFailed -> showEncodedSnackbar(
                    snackbarHostState,
                    SnackbarMessage(
                        text = context.getString(StringResources.unsharingFailedMessage),
                        icon = SnackbarIcon.ERROR
                    )
                )
                is UserAlbumEvent.UnsharingSucceed -> showEncodedSnackbar(
                    snackbarHostState,
                    SnackbarMessage(
                        text = context.getString(StringResources.unsharingSucceedMessage),
                        icon = SnackbarIcon.CHECK
                    )
                )
            }
        }
    }
}
