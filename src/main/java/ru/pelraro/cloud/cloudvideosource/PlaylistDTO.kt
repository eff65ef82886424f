/*
 * Serializable description of one playlist variant: its URL, frame size and bandwidth.
 */
package ru.pelraro.cloud.cloudvideosource

import kotlinx.serialization.Serializable

@Serializable
data class PlaylistDTO(
    val url: String,
    val width: Int,
    val bandwidth: Long,
    val height: Int
)
