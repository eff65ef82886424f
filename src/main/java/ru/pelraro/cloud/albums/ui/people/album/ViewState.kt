/*
 * Holds what the face album screen renders: the face, a loading flag that starts true, three
 * dialog-visibility flags, and two design-option flags that default to false.
 */
package ru.pelraro.cloud.albums.ui.people.album

import app.models.FaceModel
import team.vk.cloud.core.arch.viewmodel.UiState

data class ViewState(
    val face: FaceModel = FaceModel(),
    val isLoading: Boolean = true,
    val isThreeDotsDialogShown: Boolean = false,
    val isDeleteDialogShown: Boolean = false,
    val isRenameDialogShown: Boolean = false,
    val peopleAlbumRedesignEnabled: Boolean = false,
    val newAlbumDesignBlurEnabled: Boolean = false,
) : UiState
