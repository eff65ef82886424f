package ru.pelraro.cloud.albums.data.network.response

import kotlinx.serialization.Serializable

/** Number of the account's trip albums. */
@Serializable
class TripAlbumCountResponse(val count: Long = 0)
