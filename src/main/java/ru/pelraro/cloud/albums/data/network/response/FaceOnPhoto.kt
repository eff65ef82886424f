/*
 * Holds one face decoded from JSON; the keys id and title fill faceId and faceTitle, and a missing
 * avatar becomes null.
 */
package ru.pelraro.cloud.albums.data.network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class FaceOnPhoto(
    @SerialName(value = "id")
    val faceId: String,
    @SerialName(value = "title")
    val faceTitle: String,
    @SerialName(value = "avatar")
    val avatar: Avatar? = null,
    @SerialName(value = "count")
    val count: Int,
    @SerialName(value = "flags")
    val flags: FaceFlags
) {
    /**
     * Neither flag has a default, so both must be present when decoding.
     */
    @Serializable
    class FaceFlags(
        val favourite: Boolean,
        val hidden: Boolean
    )
}
