/*
 * Decodes a reply that carries a status and a single ObjectOnPhoto.
 */
package ru.pelraro.cloud.albums.data.network.response

import kotlinx.serialization.Serializable as Serializable2
import kotlinx.serialization.SerialName

/**
 * The JSON key object is a reserved Kotlin keyword, so SerialName maps it to the property obj.
 */
@Serializable2
class ObjectResponse(
    val status: Int,
    @SerialName("object") val obj: ObjectOnPhoto,
)
