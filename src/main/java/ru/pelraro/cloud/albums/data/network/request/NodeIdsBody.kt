/*
 * Wraps a list of node ids as a serialized request body under the key inode_ids.
 */
package ru.pelraro.cloud.albums.data.network.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class NodeIdsBody(@SerialName("inode_ids") private val nodeIds: List<String>)
