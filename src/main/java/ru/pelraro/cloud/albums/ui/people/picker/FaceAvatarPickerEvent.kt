/*
 * Declares the one picker event, which carries the chosen node's id.
 */
package ru.pelraro.cloud.albums.ui.people.picker

import team.vk.cloud.core.arch.viewmodel.UiEvent

sealed interface FaceAvatarPickerEvent : UiEvent {

    class AvatarSelected(val nodeId: String): FaceAvatarPickerEvent
}
