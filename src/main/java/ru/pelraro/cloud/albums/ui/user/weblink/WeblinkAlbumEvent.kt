/*
 * Defines the UiEvent values the weblink album screen can emit: saving to cloud, retrying that
 * save, closing a dialog, and opening the copied album.
 */
package ru.pelraro.cloud.albums.ui.user.weblink

import android.content.Context
import team.vk.cloud.albums.api.domain.model.AlbumModel
import team.vk.cloud.core.arch.viewmodel.UiEvent

sealed interface WeblinkAlbumEvent : UiEvent {
    data object ClickSaveToCloud : WeblinkAlbumEvent
    data object ClickRetrySaveToCloud : WeblinkAlbumEvent
    data object ClickCloseDialog : WeblinkAlbumEvent
    /**
     * Carries a Context together with the copied AlbumModel for navigation.
     */
    data class NavigateToCopiedAlbum(val context: Context, val album: AlbumModel) : WeblinkAlbumEvent
}
