/*
 * The picker starts Ready, shows InProgress while saving, then ends Done or returns to Ready.
 */
package ru.pelraro.cloud.albums.ui.people.picker

import team.vk.cloud.core.arch.viewmodel.UiState

interface FaceAvatarPickerState : UiState {

    data object Ready : FaceAvatarPickerState

    data object InProgress : FaceAvatarPickerState

    data object Done : FaceAvatarPickerState
}
