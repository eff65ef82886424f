/*
 * Holds a trip album decoded from JSON by kotlinx.serialization, where only id must be present.
 */
package ru.pelraro.cloud.albums.data.network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Snake_case keys map onto properties via SerialName; absent keys take their defaults, so
 * fileCount reads 0 and files is empty.
 */
@Serializable
class TripAlbumResponse(
    val id: String,
    val title: String? = null,
    val subtitle: String? = null,
    val location: TripAlbumLocationResponse? = null,
    @SerialName("start_date")
    val startDate: String? = null,
    @SerialName("end_date")
    val endDate: String? = null,
    @SerialName("file_count")
    val fileCount: Int = 0,
    @SerialName("cover_id")
    val cover: String? = null,
    val files: List<TripAlbumMediaElementResponse> = emptyList(),
    @SerialName("shared_link")
    val sharedLink: String? = null
)
