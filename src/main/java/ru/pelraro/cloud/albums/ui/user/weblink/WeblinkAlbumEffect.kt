package ru.pelraro.cloud.albums.ui.user.weblink

import team.vk.cloud.albums.api.domain.model.AlbumModel
import team.vk.cloud.core.arch.viewmodel.UiEffect

/**
 * One-off effects of the weblink album screen, shown as snackbars.
 */
sealed interface WeblinkAlbumEffect : UiEffect {
    /** The album was saved to the cloud; carries the copy to open. */
    data class AlbumCopied(val album: AlbumModel) : WeblinkAlbumEffect

    data object Error : WeblinkAlbumEffect
}
