/*
 * One-shot UI effects of the user album screen: closing, plus results of deleting, sharing and
 * unsharing, each a data object with singleton equality.
 */
package ru.pelraro.cloud.albums.ui.user.album

import team.vk.cloud.core.arch.viewmodel.UiEffect

sealed interface UserAlbumEvent : UiEffect {

    data object CloseScreen : UserAlbumEvent

    data object DeleteSucceed : UserAlbumEvent

    data object SharingFailed : UserAlbumEvent

    data object UnsharingSucceed : UserAlbumEvent

    data object UnsharingFailed : UserAlbumEvent
}
