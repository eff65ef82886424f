/*
 * Turns each face grid effect into a snackbar built from localized strings and an icon. The emit
 * call suspends for as long as showEncodedSnackbar does, so effects are handled one after another
 * in the order they arrive. For the variants whose snackbar has a button, the returned
 * SnackbarResult is checked, and a tapped retry feeds an event back through onEvent. This lets a
 * user repeat a failed operation from the message itself.
 */
package ru.pelraro.cloud.albums.ui.people.grid

import android.content.Context
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult
import kotlinx.coroutines.flow.FlowCollector
import resources.StringResources
import ru.pelraro.cloud.albums.ui.common.SnackbarIcon
import ru.pelraro.cloud.albums.ui.common.SnackbarMessage
import ru.pelraro.cloud.albums.ui.common.showEncodedSnackbar

/**
 * The context supplies every message and button label, and onEvent is the only way this collector
 * reaches back to the screen logic.
 */
internal class FaceGridEffectCollector(
    private val snackbarHostState: SnackbarHostState,
    private val context: Context,
    private val onEvent: (FaceGridEvent) -> Unit,
) : FlowCollector<FaceGridEffect> {

    override suspend fun emit(value: FaceGridEffect) {
        // Each FaceGridEffect variant has its own branch here, so a new effect type needs a
        // matching branch.
        when (value) {
            is FaceGridEffect.FacesDeleted -> {
                // Exactly one face gives the singular text, and any other count gives the plural
                // text: count 1 gives facesDeletedOne, while 0 or 4 give facesDeletedMany.
                val text = if (value.count == 1) {
                    context.getString(StringResources.facesDeletedOne)
                } else {
                    context.getString(StringResources.facesDeletedMany)
                }
                snackbarHostState.showEncodedSnackbar(
                    SnackbarMessage(
                        text = text,
                        icon = SnackbarIcon.CHECK
                    )
                )
            }

            is FaceGridEffect.FacesMerged -> {
                val text = if (value.count == 1) {
                    context.getString(StringResources.facesMergedOne)
                } else {
                    context.getString(StringResources.facesMergedMany)
                }
                // This snackbar has an undo button, so the result is kept and checked once the
                // snackbar closes.
                val result = snackbarHostState.showEncodedSnackbar(
                    SnackbarMessage(
                        text = text,
                        icon = SnackbarIcon.CHECK,
                        buttonText = context.getString(StringResources.undoAction)
                    )
                )
                // Only a tap on the button sends an event, and a plain dismissal ends the branch
                // with nothing else done.
                when (result) {
                    SnackbarResult.ActionPerformed -> {
                        onEvent(FaceGridEvent.UndoDeleteFaces)
                    }

                    SnackbarResult.Dismissed -> Unit
                }
            }

            is FaceGridEffect.FacesUpdated -> {
                snackbarHostState.showEncodedSnackbar(
                    SnackbarMessage(
                        text = context.getString(StringResources.facesUpdated),
                        icon = SnackbarIcon.CHECK
                    )
                )
            }

            is FaceGridEffect.AlbumDeleted -> {
                snackbarHostState.showEncodedSnackbar(
                    SnackbarMessage(
                        text = context.getString(StringResources.facesMergedOne),
                        icon = SnackbarIcon.CHECK
                    )
                )
            }

            // MergeFacesError is a data object carrying no count, so it is matched by value and
            // its message never changes.
            FaceGridEffect.MergeFacesError -> {
                val result = snackbarHostState.showEncodedSnackbar(
                    SnackbarMessage(
                        text = context.getString(StringResources.mergeFacesError),
                        icon = SnackbarIcon.ERROR_NEW,
                        buttonText = context.getString(StringResources.mergeFacesRetry),
                        isBottomButton = true
                    )
                )

                // The retry button sends MergeFaces again, and closing the snackbar any other way
                // sends nothing.
                if (result == SnackbarResult.ActionPerformed) {
                    onEvent(FaceGridEvent.MergeFaces)
                }
            }

            is FaceGridEffect.DeleteFacesError -> {
                // The test here is count > 1, so count 0 falls to the singular text, unlike the
                // deletion success branch: 2 gives deleteFacesErrorMany, while 1 or 0 give
                // deleteFacesErrorOne.
                val text = if (value.count > 1) {
                    context.getString(StringResources.deleteFacesErrorMany)
                } else {
                    context.getString(StringResources.deleteFacesErrorOne)
                }
                val result = snackbarHostState.showEncodedSnackbar(
                    SnackbarMessage(
                        text = text,
                        icon = SnackbarIcon.ERROR_NEW,
                        buttonText = context.getString(StringResources.deleteFacesRetry),
                        isBottomButton = true
                    )
                )
                // The retry button sends DeleteFaces again through the same callback the screen
                // uses.
                if (result == SnackbarResult.ActionPerformed) {
                    onEvent(FaceGridEvent.DeleteFaces)
                }
            }
        }
    }
}
