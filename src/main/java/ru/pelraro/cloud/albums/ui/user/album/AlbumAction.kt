/*
 * Closed set of UI events for the user album screen, each a UiEvent. Events without data are
 * singleton data objects. Events with data are plain classes, so two instances with the same
 * payload are never equal.
 */
package ru.pelraro.cloud.albums.ui.user.album

import kotlinx.collections.immutable.ImmutableList
import android.app.Activity
import android.content.Context
import ru.pelraro.cloud.mediafile.model.GridItem
import team.vk.cloud.core.arch.viewmodel.UiEvent

sealed interface AlbumAction : UiEvent {
    data object OnBackPressed : AlbumAction
    data object ClickThreeDots : AlbumAction
    data object ShowRenameDialog : AlbumAction
    data object DismissRenameDialog : AlbumAction
    data object ShowDeleteDialog : AlbumAction
    data object DeleteAlbum : AlbumAction
    data object DismissThreeDotsDialog : AlbumAction
    data object DismissDeleteDialog : AlbumAction
    class ContextHolder(val context: Context) : AlbumAction
    class AlbumTitle(val title: String) : AlbumAction
    data object ShareAlbumClick : AlbumAction
    /**
     * When constructed without an argument, disableWarning is false.
     */
    class ShowSharingWarning(val disableWarning: Boolean = false) : AlbumAction
    data object DismissSharingWarningDialog : AlbumAction
    data object UnshareAlbum : AlbumAction
    data object DismissUnshareDialog : AlbumAction
    class ActivityFiles(val activity: Activity, val files: ImmutableList<GridItem>): AlbumAction
    data object UnshareAlbumClick : AlbumAction
}
