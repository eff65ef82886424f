/*
 * Defines the one-off effect the screen emits, reporting how many files are selected.
 */
package ru.pelraro.cloud.albums.ui.user.adding

import team.vk.cloud.core.arch.viewmodel.UiEffect

sealed interface AddToUserAlbumEvent : UiEffect {

    class SelectedFilesEvent(
        val filesCount: Int
    ) : AddToUserAlbumEvent

}
