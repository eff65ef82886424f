/*
 * Decodes a reply that holds a list of ObjectOnPhoto entries, along with a status and a truncated
 * flag.
 */
package ru.pelraro.cloud.albums.data.network.response

import kotlinx.serialization.Serializable as Serializable2
import kotlinx.serialization.SerialName

/**
 * If the cursor key is absent, cursor decodes to null, while count is read from the JSON key
 * user_objects_count.
 */
@Serializable2
class ObjectsList(
    val status: Int,
    val list: List<ObjectOnPhoto>,
    val truncated: Boolean,
    val cursor: String? = null,
    @SerialName("user_objects_count") val count: Int,
)
