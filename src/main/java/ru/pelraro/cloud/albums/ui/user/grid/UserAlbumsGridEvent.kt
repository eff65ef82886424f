/*
 * UI events the albums grid sends to its view model to open or close the new-album dialog;
 * handleEvent turns each into a state flag.
 */
package ru.pelraro.cloud.albums.ui.user.grid

import team.vk.cloud.core.arch.viewmodel.UiEvent

sealed interface UserAlbumsGridEvent : UiEvent {
    data object ShowNewAlbumDialog : UserAlbumsGridEvent
    data object DismissNewAlbumDialog : UserAlbumsGridEvent
}
