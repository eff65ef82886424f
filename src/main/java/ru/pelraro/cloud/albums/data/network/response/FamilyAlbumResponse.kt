/*
 * Maps one album entry from a JSON response, binding snake_case keys such as photos_count to
 * Kotlin property names.
 */
package ru.pelraro.cloud.albums.data.network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing public key yields null and a missing type yields "none"; cover and weblinkThumb have
 * no defaults, so under default Json settings their keys must be present, even if null.
 */
@Serializable
data class FamilyAlbumResponse(
    val id: String,
    val title: String,
    @SerialName("owner_email")
    val ownerEmail: String,
    val ctime: Long,
    @SerialName("photos_count")
    val count: Int,
    @SerialName("public")
    val `public`: WeblinkResponse? = null,
    val type: String = "none",
    @SerialName("album_cover_thumb_url")
    val cover: FamilyAlbumCover?,
    @SerialName("weblink_thumb")
    val weblinkThumb: FamilyWeblinkThumb?
)
