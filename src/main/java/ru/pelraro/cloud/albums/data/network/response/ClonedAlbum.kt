/*
 * Serializable album record with id, title and ctime, decoded by kotlinx.serialization.
 */
package ru.pelraro.cloud.albums.data.network.response

import kotlinx.serialization.Serializable

@Serializable
class ClonedAlbum(
    val id: String,
    val ctime: Long,
    val title: String,
)
