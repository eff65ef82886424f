/*
 * UI state with a loading flag, a new-album dialog flag and two immutable album lists, one regular
 * and one family.
 */
package ru.pelraro.cloud.albums.ui.user.grid

import kotlinx.collections.immutable.ImmutableList
import collections.ListUtils
import team.vk.cloud.albums.api.domain.model.AlbumModel
import team.vk.cloud.core.arch.viewmodel.UiState

/**
 * Defaults are loading, dialog hidden and both lists empty.
 */
data class ViewState(
    val isLoading: Boolean = true,
    val isNewAlbumDialogShown: Boolean = false,
    val regularAlbums: ImmutableList<AlbumModel> = ListUtils.empty(),
    val familyAlbums: ImmutableList<AlbumModel> = ListUtils.empty()
) : UiState
