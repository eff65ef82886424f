/*
 * Serializable response that holds a list of faces found on photos.
 */
package ru.pelraro.cloud.albums.data.network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only list is public; cursor may be absent, while every other key must be present.
 */
@Serializable
class FaceList(

    private val status: Int,

    val list: List<FaceOnPhoto>,

    private val truncated: Boolean,

    private val cursor: String? = null,

    @SerialName("user_faces_count")
    private val count: Int
)
