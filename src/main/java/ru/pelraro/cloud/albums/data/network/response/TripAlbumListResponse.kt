package ru.pelraro.cloud.albums.data.network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One page of trip albums; a missing or empty cursor means there are no more pages.
 */
@Serializable
class TripAlbumListResponse(
    @SerialName("list")
    val trips: List<TripAlbumResponse> = emptyList(),
    @SerialName("cursor")
    val nextCursor: String? = null,
) {
    val albums: List<TripAlbumResponse> get() = trips
}
