package team.vk.cloud.family.impl.albums.presentation

import team.vk.cloud.core.arch.viewmodel.UiEvent

internal sealed interface CreateFamilyAlbumEvent : UiEvent {
    /** Sent on each edit of the name; only revalidates it. */
    data class CreateAlbumIntent(val name: String) : CreateFamilyAlbumEvent

    /** Sent when the user confirms the typed name. */
    data class PickResultIntent(val name: String) : CreateFamilyAlbumEvent

    data object CancelIntent : CreateFamilyAlbumEvent
}
