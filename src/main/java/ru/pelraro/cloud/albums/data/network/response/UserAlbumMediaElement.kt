/*
 * Decoded entry in an album's media list, with nested thumbnail and flag objects.
 */
package ru.pelraro.cloud.albums.data.network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so every key must appear in the JSON.
 */
@Serializable
class UserAlbumMediaElement(
    @SerialName("element_id")
    val elementId: String,
    val type: String,
    val time: Long,
    val size: Long,
    val path: String,
    val name: String,
    val thumb: UserAlbumMediaElementThumb,
    val flags: UserAlbumMediaElementFlags,
)
