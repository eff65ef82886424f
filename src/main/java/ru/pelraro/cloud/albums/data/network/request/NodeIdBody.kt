/*
 * Wraps one node id as a serialized request body under the key inode_id.
 */
package ru.pelraro.cloud.albums.data.network.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class NodeIdBody(@SerialName("inode_id") private val nodeId: String)
