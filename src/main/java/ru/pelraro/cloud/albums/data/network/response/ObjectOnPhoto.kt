/*
 * Decoded with kotlinx.serialization as one object entry that ObjectResponse and ObjectsList both
 * embed.
 */
package ru.pelraro.cloud.albums.data.network.response

import kotlinx.serialization.Serializable as Serializable2

@Serializable2
class ObjectOnPhoto(
    val id: Long,
    val title: String,
    val avatar: Avatar,
    val count: Int
)
