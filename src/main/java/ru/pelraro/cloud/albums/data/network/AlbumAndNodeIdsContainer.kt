/*
 * Pairs an album, which may be null, with a list of string node ids.
 */
package ru.pelraro.cloud.albums.data.network

import team.vk.cloud.albums.api.domain.model.AlbumModel

data class AlbumAndNodeIdsContainer(
    val album: AlbumModel?,
    val ids: List<String>
)
