/*
 * Holds the immutable UI state of a face grid: the faces with a loading flag, the selection and
 * its ids, progress of merge, delete and undo-delete, and any face being renamed.
 */
package ru.pelraro.cloud.albums.ui.people.grid

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet
import collections.emptyImmutableList
import collections.emptyImmutableSet
import app.models.FaceModel
import team.vk.cloud.core.arch.viewmodel.UiState

/**
 * The defaults describe the screen before its first load, with loading true and every operation at
 * FaceGridProgress.None.
 */
data class FaceGridViewState(
    val faces: ImmutableList<FaceModel> = emptyImmutableList(),
    val isLoading: Boolean = true,

    val isSelectModeEnabled: Boolean = false,
    val selectedItemIds: ImmutableSet<String> = emptyImmutableSet(),

    // Merge
    val mergeFacesState: FaceGridProgress = FaceGridProgress.None,

    // Delete
    val deleteFacesState: FaceGridProgress = FaceGridProgress.None,
    val undoDeleteFacesState: FaceGridProgress = FaceGridProgress.None,

    // Rename
    val renameFace: FaceModel? = null,
) : UiState
