/*
 * Builds a serialized update request for the objects whose ids are listed, with optional flags and
 * an avatar node id.
 */
package ru.pelraro.cloud.albums.data.network.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Flags and avatar default to null, so unless the format enables encodeDefaults, unset ones are
 * left out of the body.
 */
@Serializable
class ObjectUpdateBody(
    private val ids: List<Long>,
    private val flags: Map<String, Boolean>? = null,
    @SerialName("avatar_inode") private val avatar: String? = null
)
