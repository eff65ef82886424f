/*
 * Serializable page of user albums; a cursor missing from the JSON deserializes as null.
 */
package ru.pelraro.cloud.albums.data.network.response

import kotlinx.serialization.Serializable as Serializable2

@Serializable2
class UserAlbums(
    val list: List<UserAlbumResponse>,
    val cursor: String? = null,
)
