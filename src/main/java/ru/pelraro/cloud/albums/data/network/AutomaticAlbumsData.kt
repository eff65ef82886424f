/*
 * Holds a list of albums together with a documents count that may be null.
 */
package ru.pelraro.cloud.albums.data.network

import team.vk.cloud.albums.api.domain.model.AlbumModel

data class AutomaticAlbumsData(
    val albums: List<AlbumModel>,
    val documentsCount: Int?,
)
