/*
 * Holds the whole media list screen state: selection, load progress, delete dialog, selection
 * mode, refresh and icon flags, and grid column count.
 */
package ru.pelraro.cloud.mediafile.ui

import ru.pelraro.cloud.mediafile.model.SelectionState2
import team.vk.cloud.core.arch.viewmodel.UiState

data class MediaListState(
    val selectionCollection: SelectionState2,
    val runningState: RunningState,
    val dialogState: DeleteDialogState,
    val selectionMode: SelectionMode = SelectionMode.NONE,
    val pullToRefresh: Boolean = false,
    val aiIconVisible: Boolean = false,
    val columnsCount: Int,
): UiState
