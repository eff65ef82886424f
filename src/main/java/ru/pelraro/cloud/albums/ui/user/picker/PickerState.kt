/*
 * Picker event whose Loaded variant carries the grid items as an immutable list, together with
 * their SelectionState2.
 */
package ru.pelraro.cloud.albums.ui.user.picker

import kotlinx.collections.immutable.ImmutableList
import ru.pelraro.cloud.mediafile.model.GridItem
import ru.pelraro.cloud.mediafile.model.SelectionState2
import team.vk.cloud.core.arch.viewmodel.UiEvent

sealed interface PickerState: UiEvent {
    class Loaded(
        val gridElementList: ImmutableList<GridItem>,
        val selection: SelectionState2
    ) : PickerState
}
