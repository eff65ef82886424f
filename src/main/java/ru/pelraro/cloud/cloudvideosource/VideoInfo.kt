/*
 * Serializable video metadata: named playlists, read from the playlists field, plus duration.
 */
package ru.pelraro.cloud.cloudvideosource

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VideoInfo(
    @SerialName("playlists")
    val playlistsDTO: Map<String, PlaylistDTO>,
    val duration: Float
)
