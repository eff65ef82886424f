package ru.pelraro.cloud.albums.data.network.response

import kotlinx.serialization.Serializable

/** One landmark found on photos, shaped like an object. */
@Serializable
class AttractionOnPhoto(
    val id: Long,
    val title: String,
    val avatar: Avatar,
    val count: Int,
)
