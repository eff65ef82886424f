/*
 * Defines the closed set of UI events that the face album screen sends to its view model. Signals
 * without data are data objects, while the avatar change, rename and context cases are classes
 * that carry an activity, a title or a context.
 */
package ru.pelraro.cloud.albums.ui.people.album

import android.app.Activity
import android.content.Context
import team.vk.cloud.core.arch.viewmodel.UiEvent

sealed interface FaceAlbumAction : UiEvent {
    data object OnBackPressed : FaceAlbumAction
    data object ClickThreeDots : FaceAlbumAction
    data object ShowRenameDialog : FaceAlbumAction
    data object ShowDeleteDialog : FaceAlbumAction
    data object DismissThreeDotsDialog : FaceAlbumAction
    data object DismissDeleteDialog : FaceAlbumAction
    data object DeleteAlbum : FaceAlbumAction
    data object DismissRenameDialog : FaceAlbumAction
    /**
     * Carries the activity together with the current avatar string, so the handler receives both
     * in one event.
     */
    class ChangeAvatar(
        val activity: Activity,
        val currentAvatar: String
    ) : FaceAlbumAction

    class RenameAlbum(
        val newTitle: String,
    ) : FaceAlbumAction

    class ContextAction(
        val context: Context
    ): FaceAlbumAction

    data object AvatarUpdated : FaceAlbumAction
}
