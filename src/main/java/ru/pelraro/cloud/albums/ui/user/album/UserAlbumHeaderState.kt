/*
 * Immutable state for an album header: its type and title, sharing flags, and whether it is
 * loading or empty.
 */
package ru.pelraro.cloud.albums.ui.user.album

import team.vk.cloud.albums.api.domain.model.AlbumType

data class UserAlbumHeaderState(
    val albumType: AlbumType,
    val title: String,
    val isShared: Boolean,
    val isSharingEnabled: Boolean,
    val isLoading: Boolean,
    val isEmpty: Boolean
)
