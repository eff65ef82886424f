/*
 * Immutable snapshot of an album title's type, text, shared flag and loading state.
 */
package ru.pelraro.cloud.albums.ui.user.album

import team.vk.cloud.albums.api.domain.model.AlbumType

internal data class AlbumTitleState(
    val albumType: AlbumType,
    val title: String,
    val isShared: Boolean,
    val isLoading: Boolean
)
