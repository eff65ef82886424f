/*
 * Carries one decoded flag, favorite, for an album media element.
 */
package ru.pelraro.cloud.albums.data.network.response

import kotlinx.serialization.Serializable

@Serializable
class UserAlbumMediaElementFlags(
    val favorite: Boolean
)
