/*
 * Grid screen state. The defaults, an empty list that is still loading, hold until the first
 * repository list arrives.
 */
package ru.pelraro.cloud.albums.ui.objects.grid

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import team.vk.cloud.albums.api.domain.model.AlbumModel

data class ViewState(
    val objects: ImmutableList<AlbumModel> = persistentListOf(),
    val isLoading: Boolean = true,
)
