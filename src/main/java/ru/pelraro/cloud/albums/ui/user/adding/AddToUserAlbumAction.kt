/*
 * Sealed set of UI events for adding files to a user album.
 */
package ru.pelraro.cloud.albums.ui.user.adding

import ru.pelraro.cloud.albums.ui.user.adding.AddToUserAlbumContract.EventSource
import team.vk.cloud.core.arch.viewmodel.UiEvent

sealed interface AddToUserAlbumAction : UiEvent {

    /**
     * Targets an existing album by albumId, whereas CreateAlbumWithFiles supplies a title for a
     * new album instead.
     */
    class AddFilesToAlbum(
        val albumId: String,
        val files: List<String>,
        val source: EventSource
    ) : AddToUserAlbumAction

    class CreateAlbumWithFiles(
        val title: String,
        val files: List<String>,
        val source: EventSource
    ) : AddToUserAlbumAction

}
