/*
 * Serializable album record holding id, title and ctime, the same fields as ClonedAlbum.
 */
package ru.pelraro.cloud.albums.data.network.response

import kotlinx.serialization.Serializable

@Serializable
class CreatedAlbum(
    val id: String,
    val title: String,
    val ctime: Long,
)
