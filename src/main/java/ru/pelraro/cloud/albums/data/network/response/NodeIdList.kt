/*
 * Deserialized cursor page of ids read from the node_ids key, which is required; the cursor
 * defaults to null.
 */
package ru.pelraro.cloud.albums.data.network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class NodeIdList(
    @SerialName("node_ids") val nodeIds: List<String>,
    override val cursor: String? = null
): CursorPage
